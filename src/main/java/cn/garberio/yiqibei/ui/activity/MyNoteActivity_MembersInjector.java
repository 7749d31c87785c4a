/*
 * Fills a MyNoteActivity's mPresenter with a MyNotesPresenter: injectMembers draws one from the
 * stored provider and hands it to the static injectMPresenter, which assigns it.
 */
package cn.garberio.yiqibei.ui.activity;

import cn.garberio.yiqibei.ui.presenter.MyNotesPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyNoteActivity_MembersInjector implements MembersInjector<MyNoteActivity> {
  private final Provider<MyNotesPresenter> mPresenterProvider;

  public MyNoteActivity_MembersInjector(Provider<MyNotesPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MyNoteActivity> create(
      Provider<MyNotesPresenter> mPresenterProvider) {
    return new MyNoteActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MyNoteActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * The caller can use this without a provider; null is accepted and any earlier value is
   * overwritten.
   */
  public static void injectMPresenter(MyNoteActivity instance, MyNotesPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
