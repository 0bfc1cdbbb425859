/*
 * The ways a user signs in. markLogin stores the constant's name, so renaming a constant breaks
 * stored values.
 */
package com.renvarex.vodrama.common

enum class LoginMethod {
    SILENT,
    PHONE_SMS,
    ONE_KEY,
}
