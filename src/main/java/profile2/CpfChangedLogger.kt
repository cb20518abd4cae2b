/*
 * Ends CPF editing by emitting a finish effect on the captured store. It then records a
 * cpf_changed log event that carries the CPF value.
 */
package profile2

import store.StoreScope
import store.sendEffect

internal class CpfChangedLogger(
    private val store: StoreScope<ProfileState, ProfileEvent2>,
    private val viewModel: ProfileViewModel,
    private val cpf: String,
) : suspend () -> Unit {

    override suspend fun invoke() {
        store.sendEffect(ProfileEvent2.OnFinishCpfEditing)
        viewModel.greylogEventSender.sendEventLog(
            "Profile",
            "cpf_changed",
            cpf
        )
    }
}
