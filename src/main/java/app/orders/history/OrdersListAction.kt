/*
 * Defines two parameterless actions, for initial data load and for reaching the pagination end.
 */
package app.orders.history

sealed class OrdersListAction {
    data object OnOperationsPaginationEndReached : OrdersListAction()
    data object OnInitData : OrdersListAction()
}
