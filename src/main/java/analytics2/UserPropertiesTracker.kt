package analytics2

/*
Интерфейс для трекинга свойств пользователя.
*/
interface UserPropertiesTracker {
    /**
     * Every argument is a non-null String, so callers must pass empty strings for unknown values.
     */
    fun trackUserProperties(userId: String, phoneNumber: String, fullName: String, email:String, cityName:String, country:String, advertisingOn:String)
}
