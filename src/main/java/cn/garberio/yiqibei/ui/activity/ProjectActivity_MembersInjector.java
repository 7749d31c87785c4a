/*
 * Sets a ProjectActivity's mPresenter: injectMembers gets one ProjectPresenter from the stored
 * provider and passes it to the static injectMPresenter, which does the assignment.
 */
package cn.garberio.yiqibei.ui.activity;

import cn.garberio.yiqibei.ui.presenter.ProjectPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProjectActivity_MembersInjector implements MembersInjector<ProjectActivity> {
  private final Provider<ProjectPresenter> mPresenterProvider;

  public ProjectActivity_MembersInjector(Provider<ProjectPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ProjectActivity> create(
      Provider<ProjectPresenter> mPresenterProvider) {
    return new ProjectActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ProjectActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * It can be used without a provider when the presenter is already at hand; null is accepted and
   * any previous value is replaced.
   */
  public static void injectMPresenter(ProjectActivity instance, ProjectPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
