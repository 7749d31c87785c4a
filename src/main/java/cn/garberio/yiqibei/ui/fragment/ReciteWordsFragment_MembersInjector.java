/*
 * Gives a ReciteWordsFragment its presenter, of type ReciteWordPresenter, through Dagger. The
 * injector holds one provider, and injectMembers takes a presenter from it and assigns mPresenter
 * through injectMPresenter.
 */
package cn.garberio.yiqibei.ui.fragment;

import cn.garberio.yiqibei.ui.presenter.ReciteWordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReciteWordsFragment_MembersInjector implements MembersInjector<ReciteWordsFragment> {
  /**
   * Final and set once, so one injector always draws its presenters from the same provider.
   */
  private final Provider<ReciteWordPresenter> mPresenterProvider;

  public ReciteWordsFragment_MembersInjector(Provider<ReciteWordPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ReciteWordsFragment> create(
      Provider<ReciteWordPresenter> mPresenterProvider) {
    return new ReciteWordsFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ReciteWordsFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(ReciteWordsFragment instance,
      ReciteWordPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
