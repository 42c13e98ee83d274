/*
 * Unchecked exception that carries a failed response's numeric code and server message.
 */
package com.soldalin.episode.cucumber.api

class WmApiException(var code: Int, override var message: String) : RuntimeException(){

}
