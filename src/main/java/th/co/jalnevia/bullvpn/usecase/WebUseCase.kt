/*
 * Builds web page URLs by appending a path to a fixed site base.
 */
package th.co.jalnevia.bullvpn.usecase

object WebUseCase {
  fun getWebUrl(path: String) = "https://www.app-site.example/$path"
}
