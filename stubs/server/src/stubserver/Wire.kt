// Stand-in replacement server for the app's backend (used by tests and the start command): JSON wire shapes.
package stubserver

import com.squareup.moshi.Moshi
import java.time.Instant

private val jsonAdapter = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()

fun toJson(value: Any?): String = jsonAdapter.toJson(value)

typealias Obj = Map<String, Any?>

fun StubState.statisticVo(uid: Int): Obj {
    val rec = statRecords.find { it.userId == uid }
    val rank = ranking(false).indexOfFirst { it.first.id == uid } + 1
    return linkedMapOf("uid" to uid, "totalWordNum" to totalWordNum(uid), "deleted" to 0,
        "totalBadgeNum" to badgesGot(uid).size, "totalTime" to checkInDays(uid).size, "created" to (rec?.created ?: 0L),
        "id" to (rec?.id ?: 0), "updated" to (rec?.updated ?: 0L), "continuousTime" to currentStreak(uid),
        "topIndex" to rank, "totalLearningTime" to totalSeconds(uid).toInt())
}

fun StubState.userInfo(u: User): Obj = linkedMapOf("code" to "", "role" to u.role, "gender" to u.gender,
    "created" to u.created, "avatar" to u.avatar, "ban" to u.ban, "token" to u.token, "statisticVo" to statisticVo(u.id),
    "deleted" to 0, "phone" to u.phone, "needPlanInit" to if (userPlans(u.id).isEmpty()) 1 else 0,
    "nickname" to u.nickname, "id" to u.id, "updated" to u.updated)

fun StubState.numStatistic(uid: Int, start: Long, end: Long, seconds: Boolean): Obj {
    val first = firstPassDays(uid)
    val vos = mutableListOf<Obj>()
    var d = dayOf(start); val last = dayOf(end)
    while (d <= last && vos.size < 400) {
        val num = if (seconds) secondsOn(uid, d).toInt() else first.values.count { it == d }
        vos += linkedMapOf("num" to num, "dayTime" to d)
        d = addDays(d, 1)
    }
    return linkedMapOf("statisticVo" to statisticVo(uid), "startTime" to start, "endTime" to end, "numVos" to vos)
}

fun StubState.lexiconStatistic(uid: Int): Obj {
    val plans = userPlans(uid)
    return linkedMapOf("lexiconNum" to plans.size, "simpleLexiconVos" to plans.map { p ->
        val total = lexiconWords(p.lexiconId).size; val num = wordPassNum(p)
        linkedMapOf("totalWordNum" to total, "rate" to if (total == 0) 0 else Math.round(100.0 * num / total).toInt(),
            "lexiconId" to p.lexiconId, "num" to num, "lexiconName" to lexicon(p.lexiconId).name)
    })
}

fun StubState.badgeItem(b: Badge, uid: Int): Obj {
    val got = userBadges.find { it.userId == uid && it.badgeId == b.id }
    return linkedMapOf("deleted" to 0, "created" to (got?.gotAt ?: 0L), "num" to b.num, "name" to b.name,
        "icon" to url("static/img/badge-${b.id}.png"), "id" to b.id, "type" to b.type,
        "grayIcon" to url("static/img/badge-${b.id}-gray.png"), "updated" to (got?.gotAt ?: 0L), "got" to if (got != null) 1 else 0)
}

/** A stored check-in, or (c == null) the live "not yet checked in" object for today. */
fun StubState.checkInItem(uid: Int, c: CheckIn?): Obj {
    val day = c?.dayTime ?: today()
    val got = badges.filter { b -> badgesGot(uid).any { it.badgeId == b.id && dayOf(it.gotAt) == day } }
    val badgeList = if (c == null) emptyList() else got.map { badgeItem(it, uid) }
    return linkedMapOf("uid" to uid, "deleted" to 0, "totalTime" to ((secondsOn(uid, day) + 59) / 60).toInt(),
        "totalWordNum" to totalWordNum(uid), "created" to (c?.created ?: 0L), "wordNum" to wordsPassedOn(uid, day),
        "hasBadge" to if (badgeList.isEmpty()) 0 else 1, "id" to (c?.id ?: 0), "updated" to (c?.updated ?: 0L),
        "continuousTime" to if (c != null) streakEnding(uid, day) else streakEnding(uid, addDays(day, -1)),
        "dayTime" to day, "badges" to badgeList)
}

fun StubState.rankItems(byStreak: Boolean, me: Int): List<Obj> = ranking(byStreak).take(50).mapIndexed { i, (u, n) ->
    linkedMapOf("uid" to u.id, "isMe" to if (u.id == me) 1 else 0, "num" to n, "nickname" to u.nickname,
        "index" to i + 1, "avatar" to u.avatar)
}

fun StubState.lexiconItem(l: Lexicon): Obj {
    val n = lexiconWords(l.id).size
    return linkedMapOf("userNum" to plans.filter { it.lexiconId == l.id && !it.deleted }.map { it.userId }.toSet().size,
        "lexiconTypeId" to l.typeId, "created" to l.created, "sort" to l.sort, "cover" to url("static/img/lex-${l.id}.png"),
        "importNum" to n, "deleted" to 0, "name" to l.name, "wordNum" to n, "id" to l.id, "describe" to l.describe,
        "updated" to l.created, "status" to 1)
}

fun StubState.lexiconGroups(): List<Obj> = lexiconTypes.map { t ->
    linkedMapOf("id" to t.id, "lexicons" to lexicons.filter { it.typeId == t.id }.sortedBy { it.sort }.map { lexiconItem(it) },
        "type" to t.name)
}

fun StubState.planRes(p: Plan): Obj = linkedMapOf("wordPassNum" to wordPassNum(p), "deleted" to 0, "learning" to p.learning,
    "isLearning" to p.learning, "lexiconId" to p.lexiconId, "startDay" to p.startDay, "created" to p.created,
    "finishDay" to p.finishDay, "dayWordNum" to p.dayWordNum, "id" to p.id, "userId" to p.userId, "updated" to p.updated,
    "numberDate" to p.numberDate)

fun StubState.planItem(p: Plan): Obj = linkedMapOf("learning" to p.learning, "lexiconId" to p.lexiconId,
    "startDay" to p.startDay, "created" to p.created, "dayWordNum" to p.dayWordNum, "userId" to p.userId,
    "numberDate" to p.numberDate, "wordPassNum" to wordPassNum(p), "deleted" to 0, "finishDay" to p.finishDay,
    "id" to p.id, "updated" to p.updated, "lexicon" to lexiconItem(lexicon(p.lexiconId)))

fun noteObj(id: Int, uid: Int, wordId: Int, planId: Int, unitId: Int, text: String, created: Long, updated: Long): Obj =
    linkedMapOf("uid" to uid, "note" to text, "planUnitId" to unitId, "deleted" to 0, "created" to created,
        "wordId" to wordId, "mPlanId" to planId, "planId" to planId, "id" to id, "updated" to updated)

fun noteObj(n: Note): Obj = noteObj(n.id, n.uid, n.wordId, n.planId, n.planUnitId, n.text, n.created, n.updated)

fun StubState.wordsItem(w: Word, uw: UnitWord, unit: PlanUnit, type: Int): Obj {
    val n = notes.find { it.uid == unit.userId && it.wordId == w.id && !it.deleted }
    // Every word carries a note (the app's WordsItem requires one), empty where the user has none, with this unit's id.
    val note = if (n != null) noteObj(n.id, n.uid, n.wordId, n.planId, unit.id, n.text, n.created, n.updated)
    else noteObj(0, unit.userId, w.id, unit.planId, unit.id, "", 0, 0)
    val ws = wordStates.find { it.planId == unit.planId && it.wordId == w.id }
    return linkedMapOf("note" to note, "checkLetter" to w.headWord.map { it.toString() }, "lexiconId" to w.lexiconId,
        "synonyms" to w.synonyms, "created" to unit.created, "nextTime" to uw.nextTime, "headWord" to w.headWord,
        "type" to type, "choiceVos" to "", "picture" to url(w.picture), "chExplain" to toJson(w.chExplain),
        "sentences" to if (w.sentences.isEmpty()) "" else toJson(w.sentences), "deleted" to 0, "opposites" to w.opposites,
        "memorizing" to w.memorizing, "step" to uw.step, "id" to w.id, "updated" to unit.updated, "usPhone" to w.usPhone,
        "nextDay" to (ws?.nextDay ?: 0L), "ukPhone" to w.ukPhone,
        "enExplain" to if (w.enExplain.isEmpty()) "" else toJson(w.enExplain), "mp3Url" to w.mp3Url)
}

fun StubState.wordPlan(unit: PlanUnit?, plan: Plan): Obj {
    val ws = unit?.words ?: emptyList<UnitWord>()
    fun items(f: (UnitWord) -> Boolean, type: Int) = ws.filter(f).map { wordsItem(word(it.wordId), it, unit!!, type) }
    val newWords = items({ it.kind == UnitKind.NEW && it.state == UnitState.OPEN && it.step == 0 }, 0)
    val reviewWords = items({ it.kind == UnitKind.REVIEW && it.state == UnitState.OPEN }, 1)
    val steps = items({ (it.kind == UnitKind.NEW && it.state == UnitState.OPEN && it.step >= 1) || it.state == UnitState.RELEARN }, 0)
    return linkedMapOf("reviewWordPassNum" to ws.count { it.kind == UnitKind.REVIEW && it.state == UnitState.REVIEW_OK },
        "totalWordNum" to ws.map { it.wordId }.toSet().size,
        "reviewWordNum" to ws.count { it.kind == UnitKind.REVIEW && !it.relearned },
        "created" to (unit?.created ?: 0L), "newWordNum" to ws.count { it.kind == UnitKind.NEW },
        "newWords" to newWords, "userId" to plan.userId, "reviewWords" to reviewWords, "steps" to steps,
        "dayTime" to (unit?.dayTime ?: 0L), "deleted" to 0, "planId" to plan.id, "id" to (unit?.id ?: 0),
        "isPass" to (unit?.isPass ?: 0), "day" to (unit?.day ?: 0), "updated" to (unit?.updated ?: 0L),
        "newWordPassNum" to ws.count { it.kind == UnitKind.NEW && it.state == UnitState.PASSED })
}

fun checkRes(wordId: Int, r: List<Long>): Obj =
    linkedMapOf("pass" to r[0].toInt(), "nextTime" to r[2], "wordId" to wordId, "step" to r[1].toInt(), "allPass" to r[3].toInt())

fun errorReportObj(r: ErrorCorrection): Obj = linkedMapOf("deleted" to 0, "errorTypeIds" to r.errorTypeIds,
    "created" to r.created, "wordId" to r.wordId, "planId" to r.planId, "id" to r.id, "errorTypes" to r.errorTypes,
    "userId" to r.userId, "updated" to r.created, "content" to r.content)

fun errorTypeObj(t: ErrorType): Obj =
    linkedMapOf("deleted" to 0, "created" to t.created, "id" to t.id, "updated" to t.created, "content" to t.content)

fun StubState.searchItem(w: Word?): Obj = if (w == null) linkedMapOf("word_name" to null, "allInOne" to null)
else linkedMapOf("word_name" to w.headWord, "allInOne" to "美 /${w.usPhone}/ " + w.chExplain.joinToString("；"))

fun myWordObj(w: Word, errorTime: Int): Obj =
    linkedMapOf("errorTime" to errorTime, "chExplain" to w.chExplain.joinToString("；"), "wordId" to w.id, "headWord" to w.headWord)

fun StubState.myNoteObj(n: Note): Obj = linkedMapOf("note" to n.text, "wordId" to n.wordId,
    "headWord" to (words.find { it.id == n.wordId }?.headWord ?: ""), "id" to n.id, "updated" to n.updated)

fun feedbackObj(f: Feedback): Obj = linkedMapOf("imgs" to f.imgs, "deleted" to 0, "created" to f.created, "extra" to f.extra,
    "name" to f.name, "id" to f.id, "userId" to f.userId, "updated" to f.updated, "content" to f.content, "status" to f.status)

fun messageObj(m: Message): Obj = linkedMapOf("uid" to m.uid, "badge" to m.badge, "deleted" to 0, "targetId" to m.targetId,
    "unread" to m.unread, "created" to m.created, "extra" to "", "targetType" to m.targetType, "id" to m.id,
    "title" to m.title, "content" to m.content)

fun StubState.courseItem(e: Enrollment): Obj {
    val c = course(e.classId)
    return linkedMapOf("img" to url("static/img/course-${c.id}.png"), "des" to c.des, "deleted" to 0, "created" to e.created,
        "name" to c.name, "id" to c.id, "sort" to c.sort, "updated" to e.updated, "status" to e.status)
}

fun StubState.courseDetail(c: Course, uid: Int): Obj = linkedMapOf("img" to url("static/img/course-${c.id}.png"),
    "des" to c.des, "deleted" to 0, "created" to c.created, "name" to c.name, "id" to c.id, "sort" to c.sort,
    "enroll" to if (enrollments.any { it.studentId == uid && it.classId == c.id }) 1 else 0, "updated" to c.created,
    "status" to c.status)

fun enrollObj(e: Enrollment): Obj = linkedMapOf("studentId" to e.studentId, "classId" to e.classId, "deleted" to 0,
    "created" to e.created, "id" to e.id, "updated" to e.updated, "status" to e.status)

fun StubState.appVersionObj(v: AppVersion): Obj = linkedMapOf("appType" to v.appType, "created" to v.created,
    "downloadUrl" to url(v.downloadUrl), "changeLog" to v.changeLog, "id" to v.id, "versionMinCode" to v.versionMinCode,
    "versionName" to v.versionName, "versionCode" to v.versionCode)

fun StubState.bannerObj(b: Banner): Obj = linkedMapOf("img" to url("static/img/banner-${b.id}.png"), "targetId" to b.targetId,
    "targetType" to b.targetType, "id" to b.id, "sort" to b.sort, "position" to b.position, "title" to b.title,
    "targetUrl" to url(b.targetUrl), "status" to b.status)

fun StubState.uploadTokenObj(t: UploadToken): Obj = linkedMapOf("accessid" to t.accessid, "bucketName" to bucketName,
    "endpoint" to publicBase, "accesskey" to t.accesskey, "expire" to Instant.ofEpochMilli(t.expiresAt).toString(),
    "region" to "local", "token" to t.token)
