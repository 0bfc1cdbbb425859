/*
 * Captures the ComplianceBean type as a Gson TypeToken subclass for deserialization.
 */
package com.renvarex.vodrama.user

import com.google.gson.reflect.TypeToken
import com.renvarex.vodrama.ui.model.ComplianceBean

class ComplianceBeanTypeToken : TypeToken<ComplianceBean>()
