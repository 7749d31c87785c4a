/*
 * Gives a NoteDetailActivity its presenter: injectMembers takes a NoteDetailPresenter from the
 * provider passed to the constructor, and the static injectMPresenter writes it into mPresenter.
 */
package cn.garberio.yiqibei.ui.activity;

import cn.garberio.yiqibei.ui.presenter.NoteDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoteDetailActivity_MembersInjector implements MembersInjector<NoteDetailActivity> {
  private final Provider<NoteDetailPresenter> mPresenterProvider;

  public NoteDetailActivity_MembersInjector(Provider<NoteDetailPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NoteDetailActivity> create(
      Provider<NoteDetailPresenter> mPresenterProvider) {
    return new NoteDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NoteDetailActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * It assigns the field directly, without a null check, replacing whatever presenter was there
   * before.
   */
  public static void injectMPresenter(NoteDetailActivity instance, NoteDetailPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
