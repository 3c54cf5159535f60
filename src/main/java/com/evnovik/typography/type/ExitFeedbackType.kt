package com.evnovik.typography.type

/** The reasons the exit-feedback dialog offers. */
enum class ExitFeedbackType {
    HardToEdit,
    FeatureIsMissing,
    NotSatisfiedWithAnimations
}
