/*
 * Maps a Story constant to the StoriesEntity to show, choosing resources by the free-float flag
 * from FeatureToggles. With the flag on, each constant gets its own video, plus a caption for all
 * but the two lock stories. With it off, only the push-and-ride, gas, brake and border scooter
 * stories return entities, built from the ru-prefixed resources, and every other constant returns
 * null, which callers must handle.
 */
package ru.altavan.feature_stories.impl.entity

import resources.StoryDescriptionRes
import resources.StoryVideoRes
import toggles.FeatureToggles
import ru.altavan.feature_stories.api.entity.Story

class StoriesFactory {

    fun getStory(type: Story): StoriesEntity? {
        // Read once per call so all branches below test the same value.
        val isFreeFloatEnabled = FeatureToggles.isFreeFloatEnabled

        // Used as an expression, this when must cover every Story constant, so a new constant
        // needs a branch here before the code compiles.
        return when (type) {
            Story.STORY_SCOOTER_PHOTO ->
                if (isFreeFloatEnabled) StoriesEntity(StoryVideoRes.STORY_SCOOTER_PHOTO, StoryDescriptionRes.story_description_scooter_photo)
                else null

            Story.STORY_SCOOTER_FOOTBOARD ->
                if (isFreeFloatEnabled) StoriesEntity(StoryVideoRes.STORY_SCOOTER_FOOTBOARD, StoryDescriptionRes.story_description_scooter_footboard)
                else null

            // With the flag off this story shows the ru free-float-on video and caption rather
            // than a push-and-ride pair.
            Story.STORY_SCOOTER_PUSH_AND_RIDE ->
                if (isFreeFloatEnabled) StoriesEntity(StoryVideoRes.STORY_SCOOTER_PUSH_AND_RIDE, StoryDescriptionRes.story_description_scooter_push_and_ride)
                else StoriesEntity(StoryVideoRes.ru_STORY_TRANSPORT_SCOOTER_FREE_FLOAT_ON, StoryDescriptionRes.ru_story_description_scooter_free_float_on)

            Story.STORY_SCOOTER_GAS ->
                if (isFreeFloatEnabled) StoriesEntity(StoryVideoRes.STORY_SCOOTER_GAS, StoryDescriptionRes.story_description_scooter_gas)
                else StoriesEntity(StoryVideoRes.ru_STORY_TRANSPORT_SCOOTER_GAS, StoryDescriptionRes.ru_story_description_scooter_gas)

            // The inner checks repeat the outer one, so they always agree with it: flag on gives
            // story_description_scooter_brake, flag off gives ru_story_description_scooter_brake.
            Story.STORY_SCOOTER_BRAKE ->
                if (isFreeFloatEnabled)
                    StoriesEntity(StoryVideoRes.STORY_SCOOTER_BRAKE, if (isFreeFloatEnabled) StoryDescriptionRes.story_description_scooter_brake else StoryDescriptionRes.ru_story_description_scooter_brake)
                else StoriesEntity(StoryVideoRes.ru_STORY_TRANSPORT_SCOOTER_BRAKE, if (isFreeFloatEnabled) StoryDescriptionRes.story_description_scooter_brake else StoryDescriptionRes.ru_story_description_scooter_brake)

            Story.STORY_SCOOTER_BORDER ->
                if (isFreeFloatEnabled) StoriesEntity(StoryVideoRes.STORY_SCOOTER_BORDER, StoryDescriptionRes.story_description_scooter_border)
                else StoriesEntity(StoryVideoRes.ru_STORY_TRANSPORT_SCOOTER_BORDER, StoryDescriptionRes.ru_story_description_scooter_border)

            // From parking down to the end, no branch has an off-flag entity, so each returns null
            // when the flag is off.
            Story.STORY_SCOOTER_PARKING ->
                if (isFreeFloatEnabled) StoriesEntity(StoryVideoRes.STORY_SCOOTER_PARKING, StoryDescriptionRes.story_description_scooter_parking)
                else null

            Story.STORY_BIKE_CHECK_WHEEL ->
                if (isFreeFloatEnabled) StoriesEntity(StoryVideoRes.STORY_BIKE_CHECK_WHEEL, StoryDescriptionRes.story_description_bike_check_wheel)
                else null

            Story.STORY_BIKE_SCAN_QR ->
                if (isFreeFloatEnabled) StoriesEntity(StoryVideoRes.STORY_BIKE_SCAN_QR, StoryDescriptionRes.story_description_bike_scan_qr)
                else null

            Story.STORY_BIKE_OPEN_AUTO ->
                if (isFreeFloatEnabled) StoriesEntity(StoryVideoRes.STORY_BIKE_OPEN_AUTO, StoryDescriptionRes.story_description_bike_open_auto)
                else null

            Story.STORY_BIKE_HELP_WITH_HAND ->
                if (isFreeFloatEnabled) StoriesEntity(StoryVideoRes.STORY_BIKE_HELP_WITH_HAND, StoryDescriptionRes.story_description_bike_help_with_hand)
                else null

            Story.STORY_BIKE_CLOSE_LOCK ->
                if (isFreeFloatEnabled) StoriesEntity(StoryVideoRes.STORY_BIKE_CLOSE_LOCK, StoryDescriptionRes.story_description_bike_close_lock)
                else null

            // The lock stories pass only a video, leaving description at its null default.
            Story.STORY_CARABIN_LOCK ->
                if (isFreeFloatEnabled) StoriesEntity(StoryVideoRes.STORY_CARABIN_LOCK)
                else null

            Story.STORY_BIKE_CODE_LOCK ->
                if (isFreeFloatEnabled) StoriesEntity(StoryVideoRes.STORY_BIKE_CODE_LOCK)
                else null
        }
    }
}
