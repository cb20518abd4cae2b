package ru.alneria.sdk.road_events
