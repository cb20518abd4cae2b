package ru.altavan.data_profile.api.entity.response

/**
 * The answer of the referral promo code request (api/v1/getrefpromocode). No caller reads any of
 * its fields, so none are declared; Gson fills an instance from any JSON object.
 */
class ReferralPromocodeResponse
