/*
 * Converts the data-layer problem response into the Parcelable domain tree field by field, keeping
 * null lists as null rather than empty.
 */
package ru.altavan.feature_rent_rate.api

import ru.altavan.data_ordering.api.entity.AvailableUserProblemsResponse
import ru.altavan.data_ordering.api.entity.UserProblem
import ru.altavan.data_ordering.api.entity.UserProblemReason

fun UserProblemReason.toReasonDomain() =
    AvaliableUserProblemsDomain.UserProblemDomain.UserProblemReasonDomain(id, title, description)

/**
 * Passes description before title to match the group constructor's parameter order.
 */
fun UserProblem.toProblemDomain() =
    AvaliableUserProblemsDomain.UserProblemDomain(id, description, title, reasons?.map { it.toReasonDomain() })

fun AvailableUserProblemsResponse.toProblemsDomain() =
    AvaliableUserProblemsDomain(problemGroups?.map { it.toProblemDomain() })
