/*
 * Injects a ReviewWords4Presenter into a ReviewWords4Fragment for Dagger. The provider passed to
 * create or the constructor is stored, and each injectMembers call fetches one presenter and
 * assigns it to mPresenter.
 */
package cn.garberio.yiqibei.ui.fragment;

import cn.garberio.yiqibei.ui.presenter.ReviewWords4Presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReviewWords4Fragment_MembersInjector implements MembersInjector<ReviewWords4Fragment> {
  private final Provider<ReviewWords4Presenter> mPresenterProvider;

  public ReviewWords4Fragment_MembersInjector(Provider<ReviewWords4Presenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ReviewWords4Fragment> create(
      Provider<ReviewWords4Presenter> mPresenterProvider) {
    return new ReviewWords4Fragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ReviewWords4Fragment instance) {
    // The provider is asked at injection time, not at construction, so building the injector
    // requests no presenter.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(ReviewWords4Fragment instance,
      ReviewWords4Presenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
