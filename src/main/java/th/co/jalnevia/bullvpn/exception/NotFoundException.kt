/*
 * Plain exception that takes a required message and adds nothing else.
 */
package th.co.jalnevia.bullvpn.exception

class NotFoundException(message: String) : Exception(message)
