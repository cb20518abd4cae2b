/*
 * Object with no properties, used as MideMexViewModel's initial state.
 */
package midemex

data object MideMexState
