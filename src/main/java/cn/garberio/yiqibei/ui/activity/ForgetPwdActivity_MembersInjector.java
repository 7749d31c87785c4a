/*
 * Fills the mPresenter field of a ForgetPwdActivity with a ChangePwdPresenter: injectMembers draws
 * one from the provider passed to the constructor and hands it to the static injectMPresenter to
 * assign.
 */
package cn.garberio.yiqibei.ui.activity;

import cn.garberio.yiqibei.ui.presenter.ChangePwdPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgetPwdActivity_MembersInjector implements MembersInjector<ForgetPwdActivity> {
  private final Provider<ChangePwdPresenter> mPresenterProvider;

  public ForgetPwdActivity_MembersInjector(Provider<ChangePwdPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ForgetPwdActivity> create(
      Provider<ChangePwdPresenter> mPresenterProvider) {
    return new ForgetPwdActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ForgetPwdActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * The field type is ChangePwdPresenter, so this activity's presenter is of that type; any
   * earlier value is overwritten without a null check.
   */
  public static void injectMPresenter(ForgetPwdActivity instance,
      ChangePwdPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
