package environment

/** Which of the pay SDK's backends the SDK talks to: production or the test stand. */
sealed class Environment2 {
    class Production : Environment2()

    class Test : Environment2()
}
