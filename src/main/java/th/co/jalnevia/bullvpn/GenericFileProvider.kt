/*
 * Declares a FileProvider subclass that adds no behavior of its own.
 */
package th.co.jalnevia.bullvpn

import androidx.core.content.FileProvider

class GenericFileProvider : FileProvider()
