/*
 * Injects a NewWord1Presenter into a NewWord1Fragment. The provider is the injector's only field,
 * and injectMembers sends a single get() result through the static injectMPresenter into
 * mPresenter.
 */
package cn.garberio.yiqibei.ui.fragment;

import cn.garberio.yiqibei.ui.presenter.NewWord1Presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewWord1Fragment_MembersInjector implements MembersInjector<NewWord1Fragment> {
  private final Provider<NewWord1Presenter> mPresenterProvider;

  public NewWord1Fragment_MembersInjector(Provider<NewWord1Presenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NewWord1Fragment> create(
      Provider<NewWord1Presenter> mPresenterProvider) {
    return new NewWord1Fragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NewWord1Fragment instance) {
    // One presenter per call, so injecting the same fragment twice requests a second one from the
    // provider.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(NewWord1Fragment instance, NewWord1Presenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
