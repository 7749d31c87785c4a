/*
 * Fills the mPresenter field of a ReciteWordCardActivity: injectMembers draws a
 * ReciteWordCardPresenter from the provider given at construction and hands it to the static
 * injectMPresenter, which assigns it.
 */
package cn.garberio.yiqibei.ui.activity;

import cn.garberio.yiqibei.ui.presenter.ReciteWordCardPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReciteWordCardActivity_MembersInjector implements MembersInjector<ReciteWordCardActivity> {
  private final Provider<ReciteWordCardPresenter> mPresenterProvider;

  public ReciteWordCardActivity_MembersInjector(
      Provider<ReciteWordCardPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ReciteWordCardActivity> create(
      Provider<ReciteWordCardPresenter> mPresenterProvider) {
    return new ReciteWordCardActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ReciteWordCardActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * This is a plain field write with no null check, so a second call replaces the earlier
   * presenter.
   */
  public static void injectMPresenter(ReciteWordCardActivity instance,
      ReciteWordCardPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
