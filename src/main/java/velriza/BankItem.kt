/*
 * Gson-mapped details of one bank. The image URL, name and schema are lateinit, so reading one
 * before Gson fills it throws. Absent web-client fields stay null.
 */
package velriza

import com.google.gson.annotations.SerializedName

class BankItem {
    @SerializedName("imageUrl")
    lateinit var imageUrl:String
        private set
    @SerializedName("name")
    lateinit var name:String
        private set
    @SerializedName("schema")
    lateinit var schema:String
        private set
    @SerializedName("isWebClientActive")
    val isWebClientActive:Boolean?=null
    @SerializedName("webClientUrl")
    val webClientUrl:String?=null
    @SerializedName("isSbpTokenExist")
    val isSbpTokenExist : Boolean = false
}
