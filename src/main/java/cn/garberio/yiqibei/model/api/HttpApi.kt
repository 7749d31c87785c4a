/*
 * Declares the app's REST endpoints as a Retrofit interface, so each method becomes an HTTP
 * request built from its annotations and handed back as an RxJava stream. Flowable methods emit
 * the parsed response body, Completable methods only report success or failure, and methods
 * returning Observable<Response<Void>> expose the raw status without a body. Many parameters
 * default to the id of the user read from PaperDbUtil, so those calls depend on a user already
 * being stored there. The login, registration, SMS and password-recovery calls take no such
 * default, so they can run before any user is stored. List endpoints for words, notes, feedback,
 * courses and messages page through results with offset and limit query values.
 */
package cn.garberio.yiqibei.model.api

import android.os.Build

import cn.garberio.yiqibei.model.pojo.AppVersionsVo
import cn.garberio.yiqibei.model.pojo.http.BadgeItem
import cn.garberio.yiqibei.model.pojo.http.Banner
import cn.garberio.yiqibei.model.pojo.http.CheckInItem
import cn.garberio.yiqibei.model.pojo.http.CheckTotalItem
import cn.garberio.yiqibei.model.pojo.http.ChoiceItem
import cn.garberio.yiqibei.model.pojo.http.CourseDetail
import cn.garberio.yiqibei.model.pojo.http.CourseItem
import cn.garberio.yiqibei.model.pojo.http.Enroll
import cn.garberio.yiqibei.model.pojo.http.ErrorTypeItem
import cn.garberio.yiqibei.model.pojo.http.FeedbackItem
import cn.garberio.yiqibei.model.pojo.http.LearnTime
import cn.garberio.yiqibei.model.pojo.http.Lexicons
import cn.garberio.yiqibei.model.pojo.http.LexiconsStatistic
import cn.garberio.yiqibei.model.pojo.http.MessageItem
import cn.garberio.yiqibei.model.pojo.http.Mp3UrlVo
import cn.garberio.yiqibei.model.pojo.http.MyNoteItem
import cn.garberio.yiqibei.model.pojo.http.MyWordItem
import cn.garberio.yiqibei.model.pojo.http.Note
import cn.garberio.yiqibei.model.pojo.http.PlanItem
import cn.garberio.yiqibei.model.pojo.http.PlanRes
import cn.garberio.yiqibei.model.pojo.http.Print
import cn.garberio.yiqibei.model.pojo.http.SearchItem
import cn.garberio.yiqibei.model.pojo.http.Statistic
import cn.garberio.yiqibei.model.pojo.http.StatisticVo
import cn.garberio.yiqibei.model.pojo.http.SubmitWordError
import cn.garberio.yiqibei.model.pojo.http.UploadTokenResponse
import cn.garberio.yiqibei.model.pojo.http.UserInfo
import cn.garberio.yiqibei.model.pojo.http.WordCheckRes
import cn.garberio.yiqibei.model.pojo.http.WordPlan
import cn.garberio.yiqibei.util.PaperDbUtil
import cn.garberio.yiqibei.util.getDateBeforeDate
import cn.garberio.yiqibei.util.getTodayOTime

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable

import java.util.Date

import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query


interface HttpApi {

    @FormUrlEncoded
    @POST("users/login")
    fun login(
            @Field("phone") phone: String,
            @Field("password") password: String,
            @Field("device") device: String = Build.BRAND,
            @Field("platform") platform: Int = 1
    ): Flowable<UserInfo>

    /**
     * 注册
     */
    @FormUrlEncoded

    @POST("users/reg")
    fun reg(
            @Field("phone") phone: String,
            @Field("code") code: String,
            @Field("password") password: String,
            @Field("device") device: String = Build.BRAND,
            @Field("platform") platform: Int = 1
    ): Flowable<UserInfo>

    /**
     * 发送验证码
     */
    @POST("users/sms")
    @FormUrlEncoded
    fun sms(
            @Field("phone") phone: String, @Field("smsType") smsType: Int): Completable

    /**
     * 验证码登陆
     */
    @FormUrlEncoded
    @POST("users/smsLogin")
    fun smsLogin(
            @Field("phone") phone: String, @Field("code") code: String,
            @Field("device") device: String = Build.BRAND,
            @Field("platform") platform: Int = 1
    ): Flowable<UserInfo>

    /**
     * 用户详情
     */
    @GET("users/{userId}/profile")
    fun getProfile(@Path("userId") userId: Int = PaperDbUtil.getUserInfo()!!.id
    ): Flowable<UserInfo>

    /**
     * 修改用户信息
     */
    @POST("users/{userId}/profile")
    @FormUrlEncoded
    fun updateProfile(@Path("userId") userId: Int = PaperDbUtil.getUserInfo()!!.id, @Field("phone") phone: String = PaperDbUtil.getUserInfo()!!.phone,
                      @Field("avater") avater: String, @Field("nickname") nickname: String, @Field("gender") gender: Int
    ): Observable<Response<Void>>

    /**
     * 找回密码
     */
    @POST("users/findPwd")
    @FormUrlEncoded
    fun findPwd(
            @Field("phone") phone: String,
            @Field("code") code: String,
            @Field("password") password: String): Completable


    /**
     * 注销
     */
    @POST("users/{userId}/destroy")
    fun destroy(@Path("userId") userId: Int = PaperDbUtil.getUserInfo()!!.id
    ): Observable<Response<Void>>

    /**
     * 登出
     */
    @POST("users/{userId}/logout")
    fun logout(@Path("userId") userId: Int = PaperDbUtil.getUserInfo()!!.id): Observable<Response<Void>>

    /**
     * 获取打印链接
     */

    @GET("words/newWords/print")
    fun getPrintUrl(@Query("uid") uid: Int = PaperDbUtil.getUserInfo()!!.id
    ): Flowable<Print>


    /**
     * 获取用户学习进度
     */

    @GET("users/{uid}/statistic")
    fun getStatistic(@Path("uid") uid: Int = PaperDbUtil.getUserInfo()!!.id): Flowable<StatisticVo>

    /**
     * 学习时长数据统计
     */

    @GET("users/{uid}/statistic/segment")
    fun getTimeStatistic(@Path("uid") uid: Int = PaperDbUtil.getUserInfo()!!.id,
                         @Query("startTime") startTime: Long = getDateBeforeDate(15),
                         @Query("endTime") endTime: Long = Date().time
    ): Flowable<Statistic>


    /**
     * 单词数据统计
     */

    @GET("users/{uid}/statistic/wordNum")
    fun getWordStatistic(@Path("uid") uid: Int = PaperDbUtil.getUserInfo()!!.id,
                         @Query("startTime") startTime: Long = getDateBeforeDate(15),
                         @Query("endTime") endTime: Long = Date().time
    ): Flowable<Statistic>

    /**
     * 获取词库统计
     */

    @GET("users/{uid}/statistic/lexicon")
    fun getLexiconsStatistic(@Path("uid") uid: Int = PaperDbUtil.getUserInfo()!!.id
    ): Flowable<LexiconsStatistic>


    /**
     * 获取总榜
     */

    @GET("checkIns/topTotal")
    fun getTotalCheck(@Query("uid") uid: Int = PaperDbUtil.getUserInfo()!!.id): Flowable<List<CheckTotalItem>>

    /**
     * 获取排行榜
     */

    @GET("checkIns/top")
    fun getTopCheck(@Query("uid") uid: Int = PaperDbUtil.getUserInfo()!!.id): Flowable<List<CheckTotalItem>>

    /**
     * 获取今日打卡
     */

    @GET("checkIns/today")
    fun getTodayCheckIn(@Query("uid") uid: Int = PaperDbUtil.getUserInfo()!!.id): Flowable<CheckInItem>

    /**
     *  查看打卡记录
     */

    @GET("checkIns/byUid")
    fun getCheckRecord(@Query("uid") uid: Int = PaperDbUtil.getUserInfo()!!.id,
                       @Query("startTime") startTime: Long,
                       @Query("endTime") endTime: Long): Flowable<List<CheckInItem>>

    /**
     * 获取词库列表
     */

    @GET("lexicons")
    fun getLexicons(): Flowable<List<Lexicons>>

    /**
     *  新增计划
     */
    @FormUrlEncoded
    @POST("plans")
    fun addPlan(
            @Field("userId") userId: Int? = PaperDbUtil.getUserInfo()?.id,
            @Field("lexiconId") lexiconId: Int,
            @Field("numberDate") numberDate: Int,
            @Field("dayWordNum") dayWordNum: Int,
            @Field("startDay") startDay: Long,
            @Field("finishDay") finishDay: Long): Flowable<PlanRes>

    /**
     * 获取我的计划
     */

    @GET("plans/byUid")
    fun getMyPlans(@Query("uid") uid: Int = PaperDbUtil.getUserInfo()!!.id): Flowable<List<PlanItem>>

    /**
     * 删除计划
     */

    @DELETE("plans/{planId}")
    fun deletePlan(@Path("planId") planId: Int
    ): Observable<Response<Void>>

    /**
     * 更新计划
     */

    @POST("plans/{planId}")
    @FormUrlEncoded
    fun updatePlan(@Path("planId") planId: Int,
                   @Field("userId") userId: Int? = PaperDbUtil.getUserInfo()?.id,
                   @Field("lexiconId") lexiconId: Int,
                   @Field("numberDate") numberDate: Int,
                   @Field("dayWordNum") dayWordNum: Int,
                   @Field("startDay") startDay: Long,
                   @Field("finishDay") finishDay: Long): Flowable<PlanRes>


    /**
     * 激活计划
     */

    @POST("plans/{planId}/active")
    fun activePlan(@Path("planId") planId: Int
    ): Observable<Response<Void>>

    /**
     * 获取当前计划
     */

    @GET("plans/active")
    fun getCurrentPlan(@Query("uid") uid: Int = PaperDbUtil.getUserInfo()!!.id): Flowable<PlanItem>

    /**
     * 每日学习计划
     */
    @FormUrlEncoded
    @POST("planUnits")
    fun planUnits(
            @Field("userId") userId: Int?,
            @Field("planId") planId: Int,
            @Field("dayTime") dayTime: Long = getTodayOTime()
    ): Flowable<WordPlan>

    /**
     * 获取最近需要学习计划
     */

    @GET("planUnits/recent")
    fun planUnitsRecent(@Query("uid") uid: Int?,
                        @Query("planId")planId: Int
    ): Flowable<WordPlan>


    /**
     * 重新获取mp3
     */

    @POST("words/{wordId}/reMp3")
    @FormUrlEncoded
    fun getReMp3(@Path("wordId") wordId: Int,
                 @Field("uid") uid: Int = PaperDbUtil.getUserInfo()!!.id): Flowable<Mp3UrlVo>

    /**
     * 记录学习开始时间
     */

    @POST("planUnits/{planUnitId}/start")
    @FormUrlEncoded
    fun startLearnTime(@Path("planUnitId") planUnitId: Int,
                       @Field("uid") uid: Int = PaperDbUtil.getUserInfo()!!.id): Flowable<LearnTime>

    /**
     * 记录学习结束时间
     */

    @POST("planUnits/{planUnitId}/end")
    @FormUrlEncoded
    fun endLearnTime(@Path("planUnitId") planUnitId: Int,
                     @Field("uid") uid: Int = PaperDbUtil.getUserInfo()!!.id): Flowable<LearnTime>

    /**
     * 获取选择题选项
     */
    @GET("words/{wordId}/choices")
    fun getChoice(@Path("wordId") wordId: Int,
                  @Query("uid") uid: Int = PaperDbUtil.getUserInfo()!!.id,
                  @Query("planId") planId: Int,
                  @Query("planUnitId") planUnitId: Int): Flowable<List<ChoiceItem>>

    /**
     * 提交单词纠错
     */

    @POST("words/{wordId}/errorCorrections")
    @FormUrlEncoded
    fun submitWordError(@Path("wordId") wordId: Int,
                        @Field("userId") userId: Int = PaperDbUtil.getUserInfo()!!.id,
                        @Field("planId") planId: Int,
                        @Field("errorTypeIds") errorTypeIds: String,
                        @Field("errorTypes") errorTypes: String,
                        @Field("content") content: String): Flowable<SubmitWordError>

    /**
     * 获取错误类型列表
     */

    @GET("errorTypes")
    fun getErrorTypes(@Query("uid") uid: Int = PaperDbUtil.getUserInfo()!!.id): Flowable<List<ErrorTypeItem>>


    /**
     * 新单词认识
     */

    @POST("words/{wordId}/pass")
    @FormUrlEncoded
    fun newWordPass(@Path("wordId") wordId: Int,
                    @Field("uid") uid: Int = PaperDbUtil.getUserInfo()!!.id,
                    @Field("planId") planId: Int,
                    @Field("planUnitId") planUnitId: Int): Flowable<WordCheckRes>


    /**
     * 新单词不认识
     */

    @POST("words/{wordId}/again")
    @FormUrlEncoded
    fun newWordAgain(@Path("wordId") wordId: Int,
                     @Field("uid") uid: Int = PaperDbUtil.getUserInfo()!!.id,
                     @Field("planId") planId: Int,
                     @Field("planUnitId") planUnitId: Int): Flowable<WordCheckRes>


    /**
     * 复习成功
     */

    @POST("words/{wordId}/success")
    @FormUrlEncoded
    fun reviewWordSuccess(@Path("wordId") wordId: Int,
                          @Field("uid") uid: Int = PaperDbUtil.getUserInfo()!!.id,
                          @Field("planId") planId: Int,
                          @Field("planUnitId") planUnitId: Int,
                          @Field("tryTime") tryTime: Int): Flowable<WordCheckRes>


    /**
     * 复习失败
     */

    @POST("words/{wordId}/fail")
    @FormUrlEncoded
    fun reviewWordFail(@Path("wordId") wordId: Int,
                       @Field("uid") uid: Int = PaperDbUtil.getUserInfo()!!.id,
                       @Field("planId") planId: Int,
                       @Field("planUnitId") planUnitId: Int): Flowable<WordCheckRes>

    /**
     * 获取新词本
     */

    @GET("words/newWords")
    fun getMyWords(@Query("uid") uid: Int = PaperDbUtil.getUserInfo()!!.id,
                   @Query("offset") offset: Int,
                   @Query("limit") limit: Int): Flowable<List<MyWordItem>>

    /**
     * 获取查词结果
     */

    @GET("query")
    fun queryWord(@Query("word") word: String): Flowable<SearchItem>


    /**
     * 保存笔记
     */

    @POST("words/{wordId}/notes")
    @FormUrlEncoded
    fun addNote(@Path("wordId") wordId: Int,
                @Field("uid") uid: Int = PaperDbUtil.getUserInfo()!!.id,
                @Field("planId") planId: Int,
                @Field("planUnitId") planUnitId: Int,
                @Field("note") note: String): Flowable<Note>

    /**
     * 更新笔记
     */

    @POST("words/{wordId}/notes/{noteId}")
    @FormUrlEncoded
    fun updateNote(@Path("wordId") wordId: Int,
                   @Path("noteId") noteId: Int,
                   @Field("uid") uid: Int = PaperDbUtil.getUserInfo()!!.id,
                   @Field("planId") planId: Int,
                   @Field("planUnitId") planUnitId: Int,
                   @Field("note") note: String): Flowable<Note>


    /**
     * 删除笔记
     */

    @DELETE("notes/{noteId}")
    fun deleteNote(@Path("noteId") noteId: Int
    ): Observable<Response<Void>>

    /**
     * 获取我的笔记
     */

    @GET("notes/byUid")
    fun getMyNote(@Query("uid") uid: Int = PaperDbUtil.getUserInfo()!!.id,
                  @Query("offset") offset: Int,
                  @Query("limit") limit: Int): Flowable<List<MyNoteItem>>

    /**
     * 提交反馈
     */

    @POST("feedBacks")
    @FormUrlEncoded
    fun addFeedback(@Field("uid") uid: Int = PaperDbUtil.getUserInfo()!!.id,
                    @Field("content") content: String,
                    @Field("imgs") imgs: String = ""): Flowable<FeedbackItem>


    /**
     * 获取反馈列表
     */

    @GET("feedBacks")
    fun getFeedbacks(@Query("uid") uid: Int = PaperDbUtil.getUserInfo()!!.id,
                     @Query("offset") offset: Int,
                     @Query("limit") limit: Int): Flowable<List<FeedbackItem>>

    /**
     * 获取我的徽章
     */

    @GET("badges")
    fun getBadges(@Query("uid") uid: Int = PaperDbUtil.getUserInfo()!!.id): Flowable<List<BadgeItem>>


    /**
     * 获取我的课程
     */

    @GET("courses/byUid")
    fun getCourses(@Query("uid") uid: Int = PaperDbUtil.getUserInfo()!!.id,
                   @Query("offset") offset: Int,
                   @Query("limit") limit: Int): Flowable<List<CourseItem>>

    /**
     * 报名课程
     */

    @POST("courses/{courseId}/enroll")
    @FormUrlEncoded
    fun enroll(@Path("courseId") courseId: Int,
               @Field("uid") uid: Int = PaperDbUtil.getUserInfo()!!.id): Flowable<Enroll>

    /**
     * 获取课程详情
     */

    @GET("courses/{courseId}")
    fun getCourseDetail(@Path("courseId") courseId: Int,
                        @Query("uid") uid: Int = PaperDbUtil.getUserInfo()!!.id): Flowable<CourseDetail>

    /**
     * 获取最新版本号
     */

    @GET("appVersions/latest")
    fun getAppVersions(@Query("type") type: String = "安卓"): Flowable<AppVersionsVo>

    /**
     * 阅读消息
     */

    @POST("messages/reset")
    @FormUrlEncoded
    fun readMessage(@Field("uid") uid: Int = PaperDbUtil.getUserInfo()!!.id): Observable<Response<Void>>

    /**
     *  获取消息列表
     */

    @GET("messages")
    fun getMessage(@Query("uid") uid: Int = PaperDbUtil.getUserInfo()!!.id,
                     @Query("offset") offset: Int,
                     @Query("limit") limit: Int): Flowable<List<MessageItem>>

    /**
     * 获取上传Token
     */

    @GET("oss/uploadToken")
    fun getUpLoadToken(): Flowable<UploadTokenResponse>

    /**
     * banner
     */

    @GET("banners")
    fun banners( @Query("limit") limit: Int = 100): Flowable<List<Banner>>

}
