package app.startup

/** The start-up view model's state: it keeps none of its own, it only starts observers and logs. */
class MapActionConstants
