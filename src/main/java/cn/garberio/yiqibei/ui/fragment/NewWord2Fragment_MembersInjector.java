/*
 * Sets a NewWord2Fragment's NewWord2Presenter for Dagger. The provider is stored at construction,
 * and each injectMembers call writes the provider's result into the fragment's mPresenter field.
 */
package cn.garberio.yiqibei.ui.fragment;

import cn.garberio.yiqibei.ui.presenter.NewWord2Presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewWord2Fragment_MembersInjector implements MembersInjector<NewWord2Fragment> {
  private final Provider<NewWord2Presenter> mPresenterProvider;

  public NewWord2Fragment_MembersInjector(Provider<NewWord2Presenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NewWord2Fragment> create(
      Provider<NewWord2Presenter> mPresenterProvider) {
    return new NewWord2Fragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NewWord2Fragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Public and static, so code that holds a presenter can set the field directly and skip the
   * provider.
   */
  public static void injectMPresenter(NewWord2Fragment instance, NewWord2Presenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
