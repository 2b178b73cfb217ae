/*
 * Holds the nullable EBT balance from a secure balance-check response.
 */
package com.galtadex.melteto.model.createOrderModels

data class SecureCheckBalanceResponseModel(
	val balance: EbtBalance?
)
