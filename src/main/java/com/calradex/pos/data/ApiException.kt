/*
 * Plain exception that carries only a message and wraps failed server calls.
 */
package com.calradex.pos.data

class ApiException(message: String) : Exception(message)
