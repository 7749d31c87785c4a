/*
 * Dagger component with view scope that injects @Inject fields into the app's activities and
 * fragments. It declares no modules and depends on AppComponent, so besides classes with @Inject
 * constructors it can only resolve what AppComponent exposes through provision methods, namely
 * HttpApi and Moshi. Each screen has its own inject overload taking the concrete type, because
 * Dagger's members injection works from the declared parameter type and an overload for a
 * supertype would leave the subclass's fields unset.
 */
package cn.garberio.yiqibei.di.component

import cn.garberio.appcore.dagger.runtime.PerView
import cn.garberio.yiqibei.ui.activity.AboutUsActivity
import cn.garberio.yiqibei.ui.activity.AddFeedbackActivity
import cn.garberio.yiqibei.ui.activity.BadgesActivity
import cn.garberio.yiqibei.ui.activity.CheckRecordActivity
import cn.garberio.yiqibei.ui.activity.CheckTotalActivity
import cn.garberio.yiqibei.ui.activity.CourseActivity
import cn.garberio.yiqibei.ui.activity.CourseDetailActivity
import cn.garberio.yiqibei.ui.activity.ErrorCorrectionActivity
import cn.garberio.yiqibei.ui.activity.FastLoginActivity
import cn.garberio.yiqibei.ui.activity.FeedbackActivity
import cn.garberio.yiqibei.ui.activity.ForgetPwdActivity
import cn.garberio.yiqibei.ui.activity.LexiconsAddActivity
import cn.garberio.yiqibei.ui.activity.LoginActivity
import cn.garberio.yiqibei.ui.activity.MainActivity
import cn.garberio.yiqibei.ui.activity.MessageActivity
import cn.garberio.yiqibei.ui.activity.MyNoteActivity
import cn.garberio.yiqibei.ui.activity.MyWordsActivity
import cn.garberio.yiqibei.ui.activity.NoteDetailActivity
import cn.garberio.yiqibei.ui.activity.ProjectActivity
import cn.garberio.yiqibei.ui.activity.ReciteWordCardActivity
import cn.garberio.yiqibei.ui.activity.RegisterActivity
import cn.garberio.yiqibei.ui.activity.SearchActivity
import cn.garberio.yiqibei.ui.activity.SettingActivity
import cn.garberio.yiqibei.ui.activity.ShareActivity
import cn.garberio.yiqibei.ui.activity.UserActivity
import cn.garberio.yiqibei.ui.activity.WebViewActivity
import cn.garberio.yiqibei.ui.fragment.ChartFragment
import cn.garberio.yiqibei.ui.fragment.CheckTotalFragment
import cn.garberio.yiqibei.ui.fragment.LexiconStatisticFragment
import cn.garberio.yiqibei.ui.fragment.MeFragment
import cn.garberio.yiqibei.ui.fragment.NewWord1Fragment
import cn.garberio.yiqibei.ui.fragment.NewWord2Fragment
import cn.garberio.yiqibei.ui.fragment.ReciteWordsFragment
import cn.garberio.yiqibei.ui.fragment.ReviewWords4Fragment
import cn.garberio.yiqibei.ui.fragment.WordFillFragment
import dagger.Component

@PerView
@Component(dependencies = [AppComponent::class])
interface ViewComponent {

    fun inject(activity: AboutUsActivity)

    fun inject(activity: AddFeedbackActivity)

    fun inject(activity: BadgesActivity)

    fun inject(activity: CheckRecordActivity)

    fun inject(activity: CheckTotalActivity)

    fun inject(activity: CourseActivity)

    fun inject(activity: CourseDetailActivity)

    fun inject(activity: ErrorCorrectionActivity)

    fun inject(activity: FastLoginActivity)

    fun inject(activity: FeedbackActivity)

    fun inject(activity: ForgetPwdActivity)

    fun inject(activity: LexiconsAddActivity)

    fun inject(activity: LoginActivity)

    fun inject(activity: MainActivity)

    fun inject(activity: MessageActivity)

    fun inject(activity: MyNoteActivity)

    fun inject(activity: MyWordsActivity)

    fun inject(activity: NoteDetailActivity)

    fun inject(activity: ProjectActivity)

    fun inject(activity: ReciteWordCardActivity)

    fun inject(activity: RegisterActivity)

    fun inject(activity: SearchActivity)

    fun inject(activity: SettingActivity)

    fun inject(activity: ShareActivity)

    fun inject(activity: UserActivity)

    fun inject(activity: WebViewActivity)

    /**
     * Fragment overloads follow the same rule; a fragment is injected on its own, so nothing it
     * needs is filled in by injecting its host activity.
     */
    fun inject(fragment: ChartFragment)

    fun inject(fragment: CheckTotalFragment)

    fun inject(fragment: LexiconStatisticFragment)

    fun inject(fragment: MeFragment)

    fun inject(fragment: NewWord1Fragment)

    fun inject(fragment: NewWord2Fragment)

    fun inject(fragment: ReciteWordsFragment)

    fun inject(fragment: ReviewWords4Fragment)

    fun inject(fragment: WordFillFragment)

}
