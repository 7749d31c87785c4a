/*
 * Fills the mPresenter field of an AddFeedbackActivity: injectMembers takes one
 * AddFeedbackPresenter from the provider stored at construction and passes it to the static
 * injectMPresenter, which assigns it.
 */
package cn.garberio.yiqibei.ui.activity;

import cn.garberio.yiqibei.ui.presenter.AddFeedbackPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddFeedbackActivity_MembersInjector implements MembersInjector<AddFeedbackActivity> {
  private final Provider<AddFeedbackPresenter> mPresenterProvider;

  public AddFeedbackActivity_MembersInjector(Provider<AddFeedbackPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AddFeedbackActivity> create(
      Provider<AddFeedbackPresenter> mPresenterProvider) {
    return new AddFeedbackActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AddFeedbackActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * It overwrites any earlier presenter and does not check for null, so a null argument leaves the
   * field null.
   */
  public static void injectMPresenter(AddFeedbackActivity instance,
      AddFeedbackPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
