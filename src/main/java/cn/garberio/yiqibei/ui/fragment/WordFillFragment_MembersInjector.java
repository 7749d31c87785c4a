/*
 * Fills a WordFillFragment's WordFillPresenter for Dagger. create and the constructor store the
 * provider, and injectMembers passes one provided presenter to injectMPresenter, which writes the
 * fragment's field.
 */
package cn.garberio.yiqibei.ui.fragment;

import cn.garberio.yiqibei.ui.presenter.WordFillPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WordFillFragment_MembersInjector implements MembersInjector<WordFillFragment> {
  private final Provider<WordFillPresenter> mPresenterProvider;

  public WordFillFragment_MembersInjector(Provider<WordFillPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<WordFillFragment> create(
      Provider<WordFillPresenter> mPresenterProvider) {
    return new WordFillFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(WordFillFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Writes the field exactly as given, so a null presenter is stored as null and any earlier value
   * is lost.
   */
  public static void injectMPresenter(WordFillFragment instance, WordFillPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
