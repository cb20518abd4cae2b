/*
 * Records a cpf_change_error log event that carries the CPF value passed to invoke.
 */
package profile2

internal class CpfErrorLogger(
    private val viewModel: ProfileViewModel,
) : suspend (String) -> Unit {

    override suspend fun invoke(updatedCpf: String) {
        viewModel.greylogEventSender.sendEventLog(
            "Profile",
            "cpf_change_error",
            updatedCpf
        )
    }
}
