/*
 * Sets a ChartFragment's ChartPresenter for Dagger. The provider is the only state and is fixed at
 * construction, so every injection through one injector draws from the same source.
 */
package cn.garberio.yiqibei.ui.fragment;

import cn.garberio.yiqibei.ui.presenter.ChartPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChartFragment_MembersInjector implements MembersInjector<ChartFragment> {
  private final Provider<ChartPresenter> mPresenterProvider;

  public ChartFragment_MembersInjector(Provider<ChartPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ChartFragment> create(
      Provider<ChartPresenter> mPresenterProvider) {
    return new ChartFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ChartFragment instance) {
    // get() is called once per injection, so whether fragments share a presenter depends on the
    // provider's binding.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(ChartFragment instance, ChartPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
