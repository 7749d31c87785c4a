/*
 * Wires a CheckTotalPresenter into a CheckTotalFragment. injectMembers reads one presenter from
 * the stored provider and passes it to the static injectMPresenter, which assigns the fragment's
 * field.
 */
package cn.garberio.yiqibei.ui.fragment;

import cn.garberio.yiqibei.ui.presenter.CheckTotalPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckTotalFragment_MembersInjector implements MembersInjector<CheckTotalFragment> {
  /**
   * Held for the injector's whole lifetime. A null provider is accepted here and fails only later,
   * at the first injection.
   */
  private final Provider<CheckTotalPresenter> mPresenterProvider;

  public CheckTotalFragment_MembersInjector(Provider<CheckTotalPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CheckTotalFragment> create(
      Provider<CheckTotalPresenter> mPresenterProvider) {
    return new CheckTotalFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CheckTotalFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(CheckTotalFragment instance, CheckTotalPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
