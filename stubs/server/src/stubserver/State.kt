// Stand-in replacement server for the app's backend (used by tests and the start command): in-memory state and rules.
package stubserver

import java.time.Instant
import java.time.ZoneId
import kotlin.random.Random

class ApiError(val status: Int, val code: String, message: String) : RuntimeException(message)

fun bad(name: String) = ApiError(400, "BAD_REQUEST", "参数错误: $name")
fun notFound(what: String) = ApiError(404, "NOT_FOUND", "${what}不存在")

enum class UnitKind { NEW, REVIEW }
enum class UnitState { OPEN, RELEARN, PASSED, GAVE_UP, REVIEW_OK }
enum class WordStatus { NEW, LEARNED, MASTERED }

class User(val id: Int, var phone: String, var password: String, var nickname: String, val created: Long) {
    var avatar = ""; var gender = 0; var role = 0; var ban = 0; var token = ""; var device = ""; var platform = 1
    var updated = created
}
class SmsCode(val phone: String, val type: Int, val code: String, val sentAt: Long) { var used = false }
class LexiconType(val id: Int, val name: String)
class Lexicon(val id: Int, val typeId: Int, val name: String, val sort: Int, val describe: String, val created: Long)
class Word(val id: Int, val lexiconId: Int, val sort: Int, val headWord: String, val usPhone: String, val ukPhone: String,
           val chExplain: List<String>, val enExplain: List<String>, val sentences: List<String>,
           val synonyms: String, val opposites: String, val memorizing: String, val picture: String, var mp3Url: String = "")
class Plan(val id: Int, val userId: Int, val lexiconId: Int, var numberDate: Int, var dayWordNum: Int,
           var startDay: Long, var finishDay: Long, val created: Long) {
    var learning = 0; var deleted = false; var updated = created
}
class PlanUnit(val id: Int, val planId: Int, val userId: Int, val day: Int, val dayTime: Long, val created: Long) {
    var isPass = 0; var updated = created; var finishedAt = 0L
    val words = mutableListOf<UnitWord>()
}
class UnitWord(val wordId: Int, val kind: UnitKind) {
    var state = UnitState.OPEN; var step = 0; var nextTime = 0L; var relearned = false
}
class WordState(val userId: Int, val planId: Int, val wordId: Int) {
    var status = WordStatus.NEW; var stage = 0; var nextDay = 0L
    var errorTime = 0; var lastErrorAt = 0L; var firstPassedAt = 0L
}
class Event(val userId: Int, val planId: Int, val unitId: Int, val wordId: Int, val kind: String, val tryTime: Int, val at: Long)
class Session(val userId: Int, val unitId: Int, val start: Long) { var end = 0L; var seconds = 0L }
class CheckIn(val id: Int, val userId: Int, val dayTime: Long, val created: Long) { var updated = created }
class Badge(val id: Int, val type: Int, val num: Int, val name: String)
class UserBadge(val userId: Int, val badgeId: Int, val gotAt: Long)
class StatRecord(val id: Int, val userId: Int, val created: Long) { var updated = created }
class Note(val id: Int, val uid: Int, val wordId: Int, var planId: Int, var planUnitId: Int, var text: String, val created: Long) {
    var updated = created; var deleted = false
}
class Feedback(val id: Int, val userId: Int, val content: String, val imgs: String, val name: String, val created: Long) {
    var status = 0; var extra = ""; var updated = created
}
class Message(val id: Int, val uid: Int, val title: String, val content: String, val created: Long,
              val badge: Int = 0, val targetType: Int = 0, val targetId: String = "") { var unread = 0 }
class Course(val id: Int, val name: String, val des: String, val sort: Int, val status: Int, val created: Long)
class Enrollment(val id: Int, val studentId: Int, val classId: Int, val created: Long) { var status = 0; var updated = created }
class Banner(val id: Int, val title: String, val targetType: Int, val targetId: Int, val targetUrl: String, val sort: Int,
             val status: Int = 1, val position: Int = 0)
class ErrorType(val id: Int, val content: String, val created: Long)
class ErrorCorrection(val id: Int, val wordId: Int, val planId: Int, val userId: Int, val errorTypeIds: String,
                      val errorTypes: String, val content: String, val created: Long)
class AppVersion(val id: Int, val appType: String, val versionCode: Int, val versionMinCode: Int, val versionName: String,
                 val downloadUrl: String, val changeLog: Any?, val created: Long)
class UploadToken(val accessid: String, val accesskey: String, val token: String, val expiresAt: Long)
class StoredFile(val bytes: ByteArray, val contentType: String)

const val DAY = 86_400_000L

class StubState {
    var clock: () -> Long = { System.currentTimeMillis() }
    var zone: ZoneId = ZoneId.systemDefault() // the same days as the app, which uses the JVM zone
    /** Base of the URLs handed out (no trailing slash); set by StubServer.start() when blank. */
    var publicBase = ""
    var bucketName = "uploads"
    var retryDelays = longArrayOf(60_000L, 180_000L)
    var reviewFailDelay = 60_000L
    var reviewDays = intArrayOf(1, 2, 4, 7, 15)

    val users = mutableListOf<User>()
    val smsCodes = mutableListOf<SmsCode>()
    val lexiconTypes = mutableListOf<LexiconType>()
    val lexicons = mutableListOf<Lexicon>()
    val words = mutableListOf<Word>()
    val plans = mutableListOf<Plan>()
    val units = mutableListOf<PlanUnit>()
    val wordStates = mutableListOf<WordState>()
    val events = mutableListOf<Event>()
    val sessions = mutableListOf<Session>()
    val checkIns = mutableListOf<CheckIn>()
    val badges = mutableListOf<Badge>()
    val userBadges = mutableListOf<UserBadge>()
    val statRecords = mutableListOf<StatRecord>()
    val notes = mutableListOf<Note>()
    val feedback = mutableListOf<Feedback>()
    val messages = mutableListOf<Message>()
    val courses = mutableListOf<Course>()
    val enrollments = mutableListOf<Enrollment>()
    val banners = mutableListOf<Banner>()
    val errorTypes = mutableListOf<ErrorType>()
    val errorReports = mutableListOf<ErrorCorrection>()
    val appVersions = mutableListOf<AppVersion>()
    val uploadTokens = mutableListOf<UploadToken>()
    /** Uploaded objects and generated PDFs, keyed by URL path without the leading '/'. */
    val files = LinkedHashMap<String, StoredFile>()

    private val seq = HashMap<String, Int>()
    fun nextId(kind: String, start: Int = 0): Int = ((seq[kind] ?: start) + 1).also { seq[kind] = it }

    init { seed(this) }

    // ---- time ----
    fun now() = clock()
    fun dayOf(ms: Long) = Instant.ofEpochMilli(ms).atZone(zone).toLocalDate().atStartOfDay(zone).toInstant().toEpochMilli()
    fun addDays(day: Long, n: Int) =
        Instant.ofEpochMilli(day).atZone(zone).toLocalDate().plusDays(n.toLong()).atStartOfDay(zone).toInstant().toEpochMilli()
    fun today() = dayOf(now())
    fun url(path: String) = if (path.isEmpty() || path.startsWith("http")) path else "$publicBase/$path"

    // ---- lookups ----
    fun user(id: Int) = users.find { it.id == id } ?: throw ApiError(401, "USER_NOT_FOUND", "登录信息已过期，请重新登录")
    fun word(id: Int) = words.find { it.id == id } ?: throw notFound("单词")
    fun lexicon(id: Int) = lexicons.find { it.id == id } ?: throw notFound("词库")
    fun plan(id: Int, uid: Int? = null) =
        plans.find { it.id == id && !it.deleted && (uid == null || it.userId == uid) } ?: throw notFound("计划")
    fun activePlan(uid: Int) = plans.find { it.userId == uid && !it.deleted && it.learning == 1 }
    fun userPlans(uid: Int) = plans.filter { it.userId == uid && !it.deleted }
    fun wordState(plan: Plan, wordId: Int) = wordStates.find { it.planId == plan.id && it.wordId == wordId }
        ?: WordState(plan.userId, plan.id, wordId).also { wordStates += it }
    fun wordPassNum(plan: Plan) = wordStates.count { it.planId == plan.id && it.firstPassedAt != 0L }
    fun lexiconWords(lexiconId: Int) = words.filter { it.lexiconId == lexiconId }.sortedBy { it.sort }
    fun <T> page(list: List<T>, offset: Int, limit: Int) = list.drop(maxOf(0, offset)).take(maxOf(0, limit))

    // ---- accounts ----
    private val phoneRe = Regex("^1\\d{10}$")
    fun checkPhone(phone: String) { if (!phoneRe.matches(phone)) throw ApiError(400, "BAD_PHONE", "手机号格式不正确") }
    fun checkPassword(pw: String) { if (pw.length !in 6..30) throw ApiError(400, "BAD_PASSWORD", "密码长度需为6-30位") }
    fun byPhone(phone: String) = users.find { it.phone == phone }
    private fun unknownPhone() = ApiError(404, "USER_NOT_FOUND", "该手机号未注册")
    private fun newToken() = java.util.UUID.randomUUID().toString().replace("-", "")

    fun sendSms(phone: String, type: Int) {
        checkPhone(phone)
        if (type !in 0..2) throw bad("smsType")
        val registered = byPhone(phone) != null
        if (type == 0 && registered) throw ApiError(409, "PHONE_REGISTERED", "该手机号已注册")
        if (type != 0 && !registered) throw unknownPhone()
        val last = smsCodes.lastOrNull { it.phone == phone && it.type == type }
        if (last != null && now() - last.sentAt < 60_000L) throw ApiError(429, "SMS_TOO_FREQUENT", "发送过于频繁，请稍后再试")
        smsCodes.removeAll { it.phone == phone && it.type == type }
        val code = (100000 + Random.nextInt(900000)).toString()
        smsCodes += SmsCode(phone, type, code, now())
        // No text message goes out, as it would from a real SMS service. The code is only printed
        // to the server's console, so whoever runs the server must read it there.
        println("[stub-server] SMS code for $phone (type $type): $code")
    }

    private fun useCode(phone: String, type: Int, code: String) {
        val c = smsCodes.lastOrNull { it.phone == phone && it.type == type }
        if (c == null || c.code != code.trim()) throw ApiError(400, "SMS_CODE_INVALID", "验证码错误")
        if (c.used || now() - c.sentAt > 5 * 60_000L) throw ApiError(400, "SMS_CODE_EXPIRED", "验证码已过期，请重新获取")
        c.used = true
    }

    private fun signIn(u: User, device: String?, platform: Int?): User {
        if (u.ban == 1) throw ApiError(400, "USER_BANNED", "账号已被封禁")
        u.token = newToken(); device?.let { u.device = it }; platform?.let { u.platform = it }
        return u
    }

    fun register(phone: String, code: String, password: String, device: String?, platform: Int?): User {
        checkPhone(phone); checkPassword(password)
        if (byPhone(phone) != null) throw ApiError(409, "PHONE_REGISTERED", "该手机号已注册")
        useCode(phone, 0, code)
        val u = User(nextId("user"), phone, password, "用户" + phone.takeLast(4), now())
        users += u
        message(u.id, "系统消息", "欢迎加入！先制定一个学习计划，开始背单词吧。")
        return signIn(u, device, platform)
    }

    fun login(phone: String, password: String, device: String?, platform: Int?): User {
        checkPhone(phone)
        val u = byPhone(phone) ?: throw ApiError(400, "USER_NOT_FOUND", "该手机号未注册")
        if (u.password != password) throw ApiError(400, "BAD_CREDENTIALS", "手机号或密码错误")
        return signIn(u, device, platform)
    }

    fun smsLogin(phone: String, code: String, device: String?, platform: Int?): User {
        checkPhone(phone)
        val u = byPhone(phone) ?: throw unknownPhone()
        if (u.ban == 1) throw ApiError(400, "USER_BANNED", "账号已被封禁")
        useCode(phone, 2, code)
        return signIn(u, device, platform)
    }

    fun findPwd(phone: String, code: String, password: String) {
        checkPhone(phone)
        val u = byPhone(phone) ?: throw unknownPhone()
        checkPassword(password)
        useCode(phone, 1, code)
        u.password = password; u.token = ""; u.updated = now()
    }

    fun updateProfile(u: User, avatar: String?, nickname: String?, gender: Int?) {
        avatar?.let { u.avatar = it }
        nickname?.trim()?.takeIf { it.isNotEmpty() }?.let { u.nickname = it.take(20) }
        gender?.takeIf { it in 0..2 }?.let { u.gender = it }
        u.updated = now()
    }

    fun destroy(uid: Int) {
        val planIds = plans.filter { it.userId == uid }.map { it.id }.toSet()
        users.removeAll { it.id == uid }
        plans.removeAll { it.userId == uid }
        units.removeAll { it.planId in planIds }
        wordStates.removeAll { it.userId == uid }
        events.removeAll { it.userId == uid }
        sessions.removeAll { it.userId == uid }
        checkIns.removeAll { it.userId == uid }
        userBadges.removeAll { it.userId == uid }
        statRecords.removeAll { it.userId == uid }
        notes.removeAll { it.uid == uid }
        feedback.removeAll { it.userId == uid }
        messages.removeAll { it.uid == uid }
        enrollments.removeAll { it.studentId == uid }
    }

    fun message(uid: Int, title: String, content: String, badge: Int = 0, targetType: Int = 0, targetId: String = "") {
        messages += Message(nextId("message"), uid, title, content, now(), badge, targetType, targetId)
    }

    // ---- plans ----
    private fun activate(plan: Plan) {
        userPlans(plan.userId).forEach { it.learning = 0 }
        plan.learning = 1; plan.updated = now()
    }

    fun addPlan(uid: Int, lexiconId: Int, numberDate: Int, dayWordNum: Int, startDay: Long, finishDay: Long): Plan {
        user(uid); lexicon(lexiconId)
        if (numberDate < 1) throw bad("numberDate")
        if (dayWordNum < 1) throw bad("dayWordNum")
        if (userPlans(uid).any { it.lexiconId == lexiconId }) throw ApiError(409, "PLAN_EXISTS", "该词库已在学习计划中")
        val p = Plan(nextId("plan"), uid, lexiconId, numberDate, dayWordNum, startDay, finishDay, now())
        plans += p; activate(p)
        return p
    }

    fun updatePlan(planId: Int, uid: Int?, lexiconId: Int, numberDate: Int, dayWordNum: Int, startDay: Long, finishDay: Long): Plan {
        uid?.let { user(it) }
        val p = plan(planId, uid)
        if (p.lexiconId != lexiconId) throw bad("lexiconId")
        if (numberDate < 1) throw bad("numberDate")
        if (dayWordNum < 1) throw bad("dayWordNum")
        p.numberDate = numberDate; p.dayWordNum = dayWordNum; p.startDay = startDay; p.finishDay = finishDay
        activate(p)
        return p
    }

    fun activatePlan(planId: Int) = activate(plan(planId))

    fun deletePlan(planId: Int) {
        val p = plan(planId)
        p.deleted = true; p.updated = now()
        units.removeAll { it.planId == p.id }
        wordStates.removeAll { it.planId == p.id }
        if (p.learning == 1) {
            p.learning = 0
            userPlans(p.userId).maxByOrNull { it.updated }?.let { activate(it) }
        }
    }

    // ---- learning units ----
    fun openUnit(plan: Plan) = units.filter { it.planId == plan.id && it.isPass == 0 }.maxByOrNull { it.id }

    /** The plan's open unit, or a new one for dayTime; null when there is nothing to learn. */
    fun unitFor(plan: Plan, dayTime: Long?): PlanUnit? {
        openUnit(plan)?.let { return it }
        val day0 = dayTime ?: today()
        val states = wordStates.filter { it.planId == plan.id }.associateBy { it.wordId }
        val fresh = lexiconWords(plan.lexiconId)
            .filter { (states[it.id]?.status ?: WordStatus.NEW) == WordStatus.NEW }.take(plan.dayWordNum)
        val reviews = if (units.any { it.planId == plan.id && it.dayTime == day0 }) emptyList()
        else states.values.filter { it.status == WordStatus.LEARNED && it.nextDay in 1..day0 }.sortedBy { it.nextDay }.take(50)
        if (fresh.isEmpty() && reviews.isEmpty()) return null
        val day = maxOf(1, Math.floorDiv(day0 - plan.startDay, DAY).toInt() + 1)
        val unit = PlanUnit(nextId("unit"), plan.id, plan.userId, day, day0, now())
        fresh.forEach { unit.words += UnitWord(it.id, UnitKind.NEW) }
        reviews.forEach { unit.words += UnitWord(it.wordId, UnitKind.REVIEW) }
        units += unit
        return unit
    }

    fun recentUnit(plan: Plan) = openUnit(plan)

    private fun uniqueNext(unit: PlanUnit, t: Long): Long {
        var x = t
        while (unit.words.any { it.nextTime == x }) x++
        return x
    }

    private fun isOpen(w: UnitWord) = w.state == UnitState.OPEN || w.state == UnitState.RELEARN
    fun allPassed(unit: PlanUnit) = unit.words.none { isOpen(it) }

    /** pass / again / success / fail on one word; returns (pass, step, nextTime, allPass). */
    fun wordAction(action: String, wordId: Int, uid: Int, planId: Int, unitId: Int, tryTime: Int = 1): List<Long> {
        user(uid); word(wordId)
        val plan = plan(planId, uid)
        // The app re-queues a failed review word with its note's planUnitId; fall back to the open unit holding the word.
        val named = units.find { it.id == unitId && it.planId == plan.id && it.words.any { w -> w.wordId == wordId } }
        val unit = named?.takeIf { u -> u.words.any { it.wordId == wordId && isOpen(it) } }
            ?: units.filter { u -> u.planId == plan.id && u.words.any { it.wordId == wordId && isOpen(it) } }.maxByOrNull { it.id }
            ?: named ?: throw notFound("学习单元中的单词")
        val uw = unit.words.first { it.wordId == wordId }
        if (!isOpen(uw)) return listOf(1, uw.step.toLong(), 0, if (allPassed(unit)) 1 else 0)
        val ws = wordState(plan, wordId)
        val t = now()
        val kind = when {
            action == "pass" && uw.kind == UnitKind.REVIEW && uw.state == UnitState.OPEN -> "success"
            action == "again" && uw.kind == UnitKind.REVIEW && uw.state == UnitState.OPEN -> "fail"
            action == "success" && uw.kind == UnitKind.NEW -> "pass"
            action == "fail" && uw.kind == UnitKind.NEW -> "again"
            else -> action
        }
        events += Event(uid, plan.id, unit.id, wordId, kind, tryTime, t)
        ensureStat(uid)
        val tomorrow = addDays(today(), 1)
        var pass = 1L
        when (kind) {
            "pass" -> {
                uw.state = UnitState.PASSED; uw.nextTime = 0
                ws.status = WordStatus.LEARNED; ws.stage = 0; ws.nextDay = tomorrow
                if (ws.firstPassedAt == 0L) ws.firstPassedAt = t
            }
            "again" -> {
                ws.errorTime++; ws.lastErrorAt = t
                if (uw.step < 2) {
                    uw.step++; uw.nextTime = uniqueNext(unit, t + retryDelays[minOf(uw.step - 1, retryDelays.size - 1)]); pass = 0
                } else {
                    uw.step = 3; uw.state = UnitState.GAVE_UP; uw.nextTime = 0
                    ws.status = WordStatus.LEARNED; ws.stage = 0; ws.nextDay = tomorrow
                }
            }
            "success" -> {
                uw.state = UnitState.REVIEW_OK; uw.nextTime = 0
                val stage = when { tryTime <= 1 -> ws.stage + 1; tryTime == 2 -> ws.stage; else -> 0 }
                ws.stage = stage
                if (stage >= reviewDays.size) { ws.status = WordStatus.MASTERED; ws.nextDay = 0 }
                else { ws.status = WordStatus.LEARNED; ws.nextDay = addDays(today(), reviewDays[stage]) }
                if (ws.firstPassedAt == 0L) ws.firstPassedAt = t
            }
            "fail" -> {
                ws.errorTime++; ws.lastErrorAt = t
                uw.state = UnitState.RELEARN; uw.step = 0; uw.relearned = true
                uw.nextTime = uniqueNext(unit, t + reviewFailDelay); pass = 0
            }
            else -> throw bad("action")
        }
        unit.updated = t
        val all = allPassed(unit)
        if (all && unit.isPass == 0) {
            unit.isPass = 1; unit.finishedAt = t
            checkIn(uid)
        }
        evaluateBadges(uid)
        return listOf(pass, uw.step.toLong(), uw.nextTime, if (all) 1 else 0)
    }

    fun choices(wordId: Int): List<Map<String, Any?>> {
        val w = word(wordId)
        val others = words.filter { it.lexiconId == w.lexiconId && it.id != w.id }.shuffled()
        val out = mutableListOf<Map<String, Any?>>()
        fun add(type: Int, right: String, pool: List<String>) {
            val d = pool.filter { it.isNotEmpty() && it != right }.distinct().take(3)
            if (d.size < 3) return
            val list = d.toMutableList(); val idx = Random.nextInt(4); list.add(idx, right)
            out += linkedMapOf("rightIndex" to idx, "type" to type, "choice" to list)
        }
        if (w.picture.isNotEmpty()) add(0, url(w.picture), others.filter { it.picture.isNotEmpty() }.map { url(it.picture) })
        val syn = synonyms(w)
        if (syn.isNotEmpty()) add(1, syn[0], others.mapNotNull { synonyms(it).firstOrNull() }.filter { it !in syn })
        w.enExplain.firstOrNull()?.let { right -> add(2, right, others.mapNotNull { it.enExplain.firstOrNull() }) }
        return out
    }

    private fun synonyms(w: Word) = w.synonyms.split(",").map { it.trim() }.filter { it.isNotEmpty() }

    fun startLearning(uid: Int, unitId: Int) {
        user(uid)
        units.find { it.id == unitId && it.userId == uid } ?: throw notFound("学习单元")
        val t = now()
        val open = sessions.find { it.userId == uid && it.unitId == unitId && it.end == 0L }
        if (open != null && t - open.start < 2 * 3600_000L) return
        open?.let { sessions.remove(it) }
        sessions += Session(uid, unitId, t)
    }

    fun endLearning(uid: Int, unitId: Int) {
        user(uid)
        units.find { it.id == unitId && it.userId == uid } ?: throw notFound("学习单元")
        val s = sessions.find { it.userId == uid && it.unitId == unitId && it.end == 0L } ?: return
        s.end = now()
        s.seconds = minOf(s.end - s.start, 2 * 3600_000L).coerceAtLeast(0) / 1000
        ensureStat(uid)
    }

    // ---- statistics ----
    private fun passEvents(uid: Int) = events.filter { it.userId == uid && (it.kind == "pass" || it.kind == "success") }
    fun firstPassDays(uid: Int): Map<Int, Long> =
        passEvents(uid).groupBy { it.wordId }.mapValues { e -> dayOf(e.value.minOf { it.at }) }
    fun totalWordNum(uid: Int) = passEvents(uid).map { it.wordId }.toSet().size
    fun wordsPassedOn(uid: Int, day: Long) = passEvents(uid).filter { dayOf(it.at) == day }.map { it.wordId }.toSet().size
    fun secondsOn(uid: Int, day: Long) = sessions.filter { it.userId == uid && it.end != 0L && dayOf(it.start) == day }.sumOf { it.seconds }
    fun totalSeconds(uid: Int) = sessions.filter { it.userId == uid && it.end != 0L }.sumOf { it.seconds }
    fun checkInDays(uid: Int) = checkIns.filter { it.userId == uid }.map { it.dayTime }.toSet()
    fun streakEnding(uid: Int, day: Long): Int {
        val days = checkInDays(uid); var d = day; var n = 0
        while (d in days) { n++; d = addDays(d, -1) }
        return n
    }
    fun currentStreak(uid: Int): Int {
        val t = today()
        return if (t in checkInDays(uid)) streakEnding(uid, t) else streakEnding(uid, addDays(t, -1))
    }
    fun badgesGot(uid: Int) = userBadges.filter { it.userId == uid }

    /** Ranking rows (user, num): num = check-in days, or the current streak; users with num > 0, best first. */
    fun ranking(byStreak: Boolean): List<Pair<User, Int>> =
        users.map { it to if (byStreak) currentStreak(it.id) else checkInDays(it.id).size }.filter { it.second > 0 }
            .sortedWith(compareByDescending<Pair<User, Int>> { it.second }.thenBy { it.first.id })

    fun ensureStat(uid: Int) {
        val s = statRecords.find { it.userId == uid }
        if (s == null) statRecords += StatRecord(nextId("stat"), uid, now()) else s.updated = now()
    }

    fun checkIn(uid: Int) {
        val t = today()
        val c = checkIns.find { it.userId == uid && it.dayTime == t }
        if (c == null) checkIns += CheckIn(nextId("checkIn"), uid, t, now()) else c.updated = now()
        ensureStat(uid)
    }

    fun evaluateBadges(uid: Int) {
        val days = checkInDays(uid).size; val streak = currentStreak(uid); val total = totalWordNum(uid)
        for (b in badges) {
            if (userBadges.any { it.userId == uid && it.badgeId == b.id }) continue
            val v = when (b.type) { 0 -> days; 1 -> streak; else -> total }
            if (v >= b.num) {
                userBadges += UserBadge(uid, b.id, now())
                message(uid, "勋章消息", "恭喜你获得「${b.name}」徽章", b.id, 1, "${b.id}")
            }
        }
    }

    // ---- words, notes, feedback, courses ----
    fun query(text: String): Word? {
        val q = text.trim().lowercase()
        if (q.isEmpty()) return null
        words.find { it.headWord == q }?.let { return it }
        for (suffix in listOf("ing", "es", "ed", "ly", "s", "d")) {
            if (q.length > suffix.length + 1 && q.endsWith(suffix)) {
                val stem = q.dropLast(suffix.length)
                words.find { it.headWord == stem }?.let { return it }
            }
        }
        return null
    }

    /** 生词本: (word, errorTime, lastErrorAt) across the user's plans, worst first. */
    fun myWords(uid: Int): List<Triple<Word, Int, Long>> =
        wordStates.filter { it.userId == uid && it.errorTime > 0 }.groupBy { it.wordId }
            .map { (id, s) -> Triple(word(id), s.sumOf { it.errorTime }, s.maxOf { it.lastErrorAt }) }
            .sortedWith(compareByDescending<Triple<Word, Int, Long>> { it.second }.thenByDescending { it.third })

    fun reportError(wordId: Int, uid: Int, planId: Int, ids: String, content: String): ErrorCorrection {
        user(uid); word(wordId)
        val idList = ids.split(",").map { it.trim() }.filter { it.isNotEmpty() }
            .map { s -> errorTypes.find { it.id == s.toIntOrNull() } ?: throw bad("errorTypeIds") }
        if (idList.isEmpty()) throw bad("errorTypeIds")
        val r = ErrorCorrection(nextId("errorReport"), wordId, planId, uid, idList.joinToString(",") { "${it.id}" },
            idList.joinToString(",") { it.content }, content, now())
        errorReports += r
        return r
    }

    fun addNote(wordId: Int, uid: Int, planId: Int, unitId: Int, text: String): Note {
        user(uid); word(wordId)
        if (text.isBlank()) throw ApiError(400, "NOTE_EMPTY", "请输入笔记内容")
        val n = notes.find { it.uid == uid && it.wordId == wordId }
            ?: Note(nextId("note"), uid, wordId, planId, unitId, text, now()).also { notes += it }
        n.text = text; n.planId = planId; n.planUnitId = unitId; n.deleted = false; n.updated = now()
        return n
    }

    fun updateNote(wordId: Int, noteId: Int, uid: Int, planId: Int, unitId: Int, text: String): Note {
        user(uid)
        val n = notes.find { it.id == noteId && !it.deleted && it.uid == uid && it.wordId == wordId } ?: throw notFound("笔记")
        if (text.isBlank()) throw ApiError(400, "NOTE_EMPTY", "请输入笔记内容")
        n.text = text; n.planId = planId; n.planUnitId = unitId; n.updated = now()
        return n
    }

    fun deleteNote(noteId: Int) {
        val n = notes.find { it.id == noteId } ?: throw notFound("笔记")
        n.deleted = true; n.updated = now()
    }

    fun addFeedback(uid: Int, content: String, imgs: String): Feedback {
        val u = user(uid)
        if (content.isBlank()) throw ApiError(400, "BAD_REQUEST", "请输入反馈内容")
        return Feedback(nextId("feedback"), uid, content, imgs, u.nickname, now()).also { feedback += it }
    }

    fun course(id: Int) = courses.find { it.id == id } ?: throw notFound("课程")

    fun enroll(courseId: Int, uid: Int): Enrollment {
        user(uid); val c = course(courseId)
        enrollments.find { it.studentId == uid && it.classId == courseId }?.let { return it }
        val e = Enrollment(nextId("enroll"), uid, courseId, now())
        enrollments += e
        message(uid, "系统消息", "你已报名「${c.name}」，请等待处理。", 0, 2, "$courseId")
        return e
    }

    fun uploadToken(): UploadToken {
        fun r() = java.util.UUID.randomUUID().toString().replace("-", "")
        uploadTokens.removeAll { it.expiresAt < now() }
        return UploadToken(r().take(16), r(), r() + r(), now() + 3600_000L).also { uploadTokens += it }
    }
}
