/*
 * Stateless object that ObdeRexViewModel passes as its initial screen state.
 */
package app.gardeza

data object GardeZaLabelState
