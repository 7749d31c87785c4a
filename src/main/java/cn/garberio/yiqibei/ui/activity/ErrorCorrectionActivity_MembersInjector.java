/*
 * Sets the mPresenter field of an ErrorCorrectionActivity: injectMembers obtains an
 * ErrorCorrectionPresenter from the provider given to the constructor and passes it to the static
 * injectMPresenter, which does the assignment.
 */
package cn.garberio.yiqibei.ui.activity;

import cn.garberio.yiqibei.ui.presenter.ErrorCorrectionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ErrorCorrectionActivity_MembersInjector implements MembersInjector<ErrorCorrectionActivity> {
  private final Provider<ErrorCorrectionPresenter> mPresenterProvider;

  public ErrorCorrectionActivity_MembersInjector(
      Provider<ErrorCorrectionPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ErrorCorrectionActivity> create(
      Provider<ErrorCorrectionPresenter> mPresenterProvider) {
    return new ErrorCorrectionActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ErrorCorrectionActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * It writes the field directly, does not check for null and replaces whatever presenter the
   * activity held before.
   */
  public static void injectMPresenter(ErrorCorrectionActivity instance,
      ErrorCorrectionPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
