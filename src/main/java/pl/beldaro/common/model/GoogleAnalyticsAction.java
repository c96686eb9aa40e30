/*
 * A plain pair of a category and an action string, with no behavior.
 */
package pl.beldaro.common.model;

public class GoogleAnalyticsAction {

  public String category;
  public String action;

}
