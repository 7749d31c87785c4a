// Stand-in replacement server for the app's backend (used by tests and the start command): the small fixed seed.
package stubserver

// lexicon headWord | us/uk | chExplain (；-separated) | enExplain | sentence | synonyms | opposites | memorizing ("–" = none)
private const val WORDS = """
101 apple | ˈæpl | n. 苹果 | a round fruit with red or green skin | I eat an apple every day. | – | – | a + pple：一个苹果
101 happy | ˈhæpi | adj. 快乐的；adj. 高兴的 | feeling or showing pleasure | We are happy to see you. | glad, cheerful | sad, unhappy | hap(运气)+py
101 big | bɪɡ | adj. 大的 | large in size | That is a big house. | large, huge | small, little | –
101 small | smɔːl | adj. 小的 | little in size | The cat is small. | little, tiny | big, large | –
101 fast | fæst/fɑːst | adj. 快的；adv. 快地 | moving quickly | He runs very fast. | quick, rapid | slow | –
101 cold | koʊld/kəʊld | adj. 冷的；n. 感冒 | having a low temperature | It is cold in winter. | chilly, cool | hot, warm | –
101 friend | frend | n. 朋友 | a person you know well and like | Tom is my best friend. | pal, buddy | enemy | fri(Friday)+end
101 school | skuːl | n. 学校 | a place where children go to learn | I go to school by bus. | academy | – | –
201 abandon | əˈbændən | v. 放弃；v. 抛弃 | to leave and never return | They had to abandon the car. | desert, quit | keep, retain | a+band+on
201 ability | əˈbɪləti | n. 能力；n. 才能 | the skill or power to do something | She has the ability to learn fast. | capability, skill | inability | able+ity
201 accurate | ˈækjərət | adj. 准确的；adj. 精确的 | correct in every detail | The report is accurate. | exact, precise | inaccurate | –
201 benefit | ˈbenɪfɪt | n. 益处；v. 有益于 | an advantage or good effect | Exercise has many benefits. | advantage, profit | harm | bene(好)+fit
201 brief | briːf | adj. 简短的；n. 摘要 | lasting only a short time | He gave a brief speech. | short, concise | long, lengthy | –
201 candidate | ˈkændɪdət | n. 候选人；n. 应试者 | a person who may be chosen | She is a strong candidate. | applicant, nominee | – | –
201 decline | dɪˈklaɪn | v. 下降；v. 拒绝；n. 衰退 | to become less; to refuse politely | Sales declined last year. | decrease, refuse | increase, accept | de(向下)+cline(倾斜)
201 efficient | ɪˈfɪʃnt | adj. 高效的 | working well without waste | This is an efficient machine. | effective, productive | inefficient | –
202 achieve | əˈtʃiːv | v. 实现；v. 达到 | to succeed by effort | She achieved her goal. | accomplish, attain | fail | –
202 borrow | ˈbɑːroʊ/ˈbɒrəʊ | v. 借入 | to take something and give it back later | Can I borrow your pen? | – | lend | –
202 compare | kəmˈper/kəmˈpeə | v. 比较；v. 对比 | to see how things are alike or different | Compare the two pictures. | contrast | – | com+pare
202 develop | dɪˈveləp | v. 发展；v. 开发 | to grow or make better | The city developed quickly. | grow, expand | decline | –
202 explain | ɪkˈspleɪn | v. 解释；v. 说明 | to make something clear | Please explain the rule. | clarify, describe | confuse | ex+plain(清楚)
202 improve | ɪmˈpruːv | v. 改进；v. 提高 | to make or become better | Reading improves your English. | enhance, better | worsen | –
"""

fun seed(s: StubState) {
    val t0 = s.now()
    s.users += User(s.nextId("user"), "13800138000", "123456", "演示用户", t0)
    s.lexiconTypes += listOf(LexiconType(1, "小学英语"), LexiconType(2, "大学英语"))
    s.lexicons += listOf(Lexicon(101, 1, "小学核心词汇", 1, "小学阶段最常用的核心词汇", t0),
        Lexicon(201, 2, "四级高频词汇", 2, "大学英语四级考试高频词汇", t0),
        Lexicon(202, 2, "四级核心动词", 3, "大学英语四级考试核心动词", t0))
    fun part(v: String) = if (v == "–") "" else v
    WORDS.trim().lines().forEachIndexed { i, line ->
        val c = line.split("|").map { it.trim() }
        val (lex, head) = c[0].split(" ")
        val phones = c[1].split("/")
        val id = s.nextId("word", 1000)
        s.words += Word(id, lex.toInt(), i + 1, head, phones[0], phones.getOrElse(1) { phones[0] },
            c[2].split("；").map { it.trim() }, listOfNotNull(part(c[3]).ifEmpty { null }), listOfNotNull(part(c[4]).ifEmpty { null }),
            part(c[5]), part(c[6]), part(c[7]), if (lex == "101") "static/pic/$id.png" else "")
    }
    listOf("释义错误", "音标错误", "例句错误", "拼写错误", "图片错误", "其他")
        .forEach { s.errorTypes += ErrorType(s.nextId("errorType"), it, t0) }
    listOf(Triple(0, 1, "初次打卡"), Triple(0, 7, "坚持一周"), Triple(0, 30, "打卡满月"),
        Triple(1, 3, "连续3天"), Triple(1, 7, "连续7天"), Triple(1, 21, "连续21天"),
        Triple(2, 10, "词汇新秀"), Triple(2, 50, "词汇达人"), Triple(2, 100, "词汇大师"))
        .forEach { (type, num, name) -> s.badges += Badge(s.nextId("badge"), type, num, name) }
    s.courses += Course(1, "21天词汇训练营", "<h3>21天词汇训练营</h3><p>每天20词，坚持打卡。</p>", 1, 1, t0)
    s.courses += Course(2, "四级冲刺班", "<h3>四级冲刺班</h3><p>考前四周，高频词汇与真题精讲。</p>", 2, 1, t0)
    s.banners += Banner(1, "21天词汇训练营", 0, 1, "", 1)
    s.banners += Banner(2, "四级备考指南", 1, 0, "static/html/guide.html", 2)
    s.appVersions += AppVersion(1, "安卓", 1, 1, "1.0.0", "static/app/app-release.apk", listOf("首个版本"), t0)
}
