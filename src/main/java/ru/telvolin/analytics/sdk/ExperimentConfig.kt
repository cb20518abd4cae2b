package ru.telvolin.analytics.sdk

/**
 * @property features признаки участия в variant-ах эксперимента.
 * @property variants список вариантов, в которых участвует абонент
 */
class ExperimentConfig(val features: Map<String, String>, val variants: List<Long>)
