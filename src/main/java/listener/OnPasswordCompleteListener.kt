package listener

/** Told of each change of a password input and of the password once every box is filled. */
fun interface OnPasswordCompleteListener {
    fun onPasswordComplete(password: String)

    fun onPasswordChanged(password: String) {}
}
