/*
 * Lets Dagger fill a MeFragment's mPresenter. Each injectMembers call takes one MePresenter from
 * the held provider and assigns it directly, replacing any earlier value.
 */
package cn.garberio.yiqibei.ui.fragment;

import cn.garberio.yiqibei.ui.presenter.MePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeFragment_MembersInjector implements MembersInjector<MeFragment> {
  private final Provider<MePresenter> mPresenterProvider;

  public MeFragment_MembersInjector(Provider<MePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Same as the constructor, but the result is typed as the MembersInjector<MeFragment> interface.
   */
  public static MembersInjector<MeFragment> create(
      Provider<MePresenter> mPresenterProvider) {
    return new MeFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MeFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(MeFragment instance, MePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
