/*
 * Property-free singleton used as MideMexViewModel's fixed state value.
 */
package app.midemex

data object PrilaBexState
