/*
 * Gives a LexiconStatisticFragment its presenter, of type LexiconsStatisticPresenter, by Dagger
 * members injection. The constructor stores the provider and create wraps it. injectMembers then
 * fetches one presenter and stores it in mPresenter.
 */
package cn.garberio.yiqibei.ui.fragment;

import cn.garberio.yiqibei.ui.presenter.LexiconsStatisticPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LexiconStatisticFragment_MembersInjector implements MembersInjector<LexiconStatisticFragment> {
  private final Provider<LexiconsStatisticPresenter> mPresenterProvider;

  public LexiconStatisticFragment_MembersInjector(
      Provider<LexiconsStatisticPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LexiconStatisticFragment> create(
      Provider<LexiconsStatisticPresenter> mPresenterProvider) {
    return new LexiconStatisticFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LexiconStatisticFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Overwrites whatever mPresenter held before, with no check for null or for an earlier
   * injection.
   */
  public static void injectMPresenter(LexiconStatisticFragment instance,
      LexiconsStatisticPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
