/*
 * Organization summary: its branch count, its OrgId and an optional name.
 */
package ru.alneria.sdk.directory

data class OrgInfo(val branchCount: Int, val id: OrgId, val name: String?) {
    companion object
}
