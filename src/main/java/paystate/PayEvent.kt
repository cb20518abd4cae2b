/*
 * Screen events for PayPresenter.onEvent; Start and Cancel both lead to dispatching Confirm.
 */
package paystate

public sealed class PayEvent {
  public object Start : PayEvent()

  public object Cancel : PayEvent()
}
