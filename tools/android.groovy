// The Android part of the Maven build (run by gmavenplus at initialize), in place of the Android Gradle plugin:
// 1. unpacks each AAR under target/aar/ and hands its classes.jar to kotlinc, javac and Surefire;
// 2. lays out target/src: src/main/java and stubs/java less the files listed in the build.excludes property;
// 3. links src/main/res and the libraries' res with Debian's aapt into R.java and target/resources.ap_
//    (aapt 1 can't read a few spots of the libraries' res: their copies under target/lib-res are rewritten there);
// 4. writes each library's R from its R.txt names with the app's ids, and Robolectric's test_config.properties.
import java.nio.file.Files
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

def unzip = { File zip, File dest ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().findAll { !it.directory }.each { e ->
            def out = new File(dest, e.name)
            out.parentFile.mkdirs()
            z.getInputStream(e).withCloseable { out.bytes = it.bytes }
        }
    }
}
def delete = { File f -> if (f.exists()) f.deleteDir() }

def base = project.basedir
def target = new File(project.build.directory)
def aarDir = new File(target, 'aar')
def libRes = new File(target, 'lib-res')
def rDir = new File(target, 'generated-sources/r')
def srcDir = new File(target, 'src')

// 1. AARs
def libs = []  // [name, package, res dir, R.txt]
def onClassPath = new org.apache.maven.artifact.handler.DefaultArtifactHandler('aar')  // Maven leaves type aar off the class path
onClassPath.addedToClasspath = true
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarDir, "${a.groupId}_${a.artifactId}_${a.version}")
    if (!new File(dir, '.done').exists()) {
        delete(dir)
        unzip(a.file, dir)
        if (!new File(dir, 'classes.jar').exists()) {  // an AAR with no code still needs a jar on the class path
            new ZipOutputStream(new FileOutputStream(new File(dir, 'classes.jar'))).close()
        }
        new File(dir, '.done').text = ''
    }
    a.file = new File(dir, 'classes.jar')
    a.artifactHandler = onClassPath
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { jar ->
        def extra = new org.apache.maven.artifact.DefaultArtifact(a.groupId, "${a.artifactId}-${jar.name}", a.version, a.scope, 'jar', null, onClassPath)
        extra.file = jar
        project.artifacts << extra
    }
    def manifest = new File(dir, 'AndroidManifest.xml')
    def pkg = manifest.exists() ? (manifest.text =~ /package="([^"]+)"/).with { it.find() ? it.group(1) : null } : null
    def res = new File(dir, 'res')
    if (pkg) libs << [name: dir.name, pkg: pkg, res: res, rtxt: new File(dir, 'R.txt')]
}

// 2. Sources (and target/kapt-src for Dagger)
def excludes = (project.properties['build.excludes'] ?: '').readLines()*.trim().findAll { it && !it.startsWith('#') } as Set
delete(srcDir)
[new File(base, 'src/main/java'), new File(base, 'stubs/java')].findAll { it.exists() }.each { root ->
    root.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        def rel = root.toPath().relativize(f.toPath()).toString()
        if (!(rel in excludes) && (rel.endsWith('.kt') || rel.endsWith('.java'))) {
            def to = new File(srcDir, rel)
            to.parentFile.mkdirs()
            Files.createSymbolicLink(to.toPath(), f.toPath())
        }
    }
}
// kapt reads the sources less what Dagger itself writes, so that it writes no second copy of a checked-in class
def kaptDir = new File(target, 'kapt-src')
delete(kaptDir)
srcDir.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    if (!(f.name =~ /(_Factory|_MembersInjector|_LazyMapKey|_HiltModules_\w+Factory)\.java$/)) {
        def to = new File(kaptDir, srcDir.toPath().relativize(f.toPath()).toString())
        to.parentFile.mkdirs()
        Files.createSymbolicLink(to.toPath(), Files.readSymbolicLink(f.toPath()))
    }
}
// kapt (generate-sources) reads kapt-src; the dagger-duplicates step (process-sources) then puts target/src in its place
project.compileSourceRoots.clear()
project.addCompileSourceRoot(kaptDir.path)
project.addCompileSourceRoot(rDir.path)
project.addTestCompileSourceRoot(new File(base, 'stubs/server').path)  // the stub server, for tests and the start

// 3. Resources
def rewrite = { File from, File to ->
    def macros = [:], fractions = [] as Set
    from.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (f.parentFile.name.startsWith('values') && f.name.endsWith('.xml')) {
            (f.text =~ /(?s)<macro name="([^"]+)">(.*?)<\/macro>/).each { macros[it[1]] = it[2].trim() }
            (f.text =~ /<dimen name="([^"]+)">[\d.]+%<\/dimen>/).each { fractions << it[1] }
        }
    }
    from.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        def folder = f.parentFile.name
        def api = (folder =~ /-v(\d+)/).with { it.find() ? it.group(1) as int : 0 }
        if (api >= 30) return  // aapt links against API 29
        def out = new File(to, "$folder/${f.name}")
        out.parentFile.mkdirs()
        if (!f.name.endsWith('.xml')) { Files.copy(f.toPath(), out.toPath()); return }
        def s = f.text
        s = s.replaceAll(/(?s)<macro name="[^"]+">.*?<\/macro>/, '')
        for (int i = 0; i < 3; i++) s = s.replaceAll(/@macro\/([\w.]+)/) { all, n -> macros[n] ?: all }
        s = s.replaceAll(/@dimen\/([\w.]+)/) { all, n -> n in fractions ? "@fraction/$n" : all }
        if (folder.startsWith('values')) {
            s = s.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            s = s.replaceAll(/<attr name="android:lStar"[^>]*\/>/, '<attr name="android_lStar" format="float"/>')
            s = s.replaceAll(/<attr [^>]*name="android:[^>]*>/) { it.replaceAll(/\s+format="[^"]+"/, '') }
            s = s.replaceAll(/<dimen name="([^"]+)">(-?[\d.]+)<\/dimen>/, '<item name="$1" type="dimen" format="float">$2</item>')
            s = s.replaceAll(/<dimen name="([^"]+)">([\d.]+%)<\/dimen>/, '<item name="$1" type="fraction">$2</item>')
        } else {
            s = s.replaceAll(/\s+android:lStar="[^"]*"/, '')
            if (folder.startsWith('layout')) s = s.replaceAll(/"@id\//, '"@+id/')
        }
        out.text = s
    }
}
def resDirs = [new File(base, 'src/main/res')].findAll { it.exists() }
libs.findAll { it.res.exists() && it.res.list() }.each { lib ->
    def copy = new File(libRes, lib.name)
    if (!new File(libRes, lib.name + '.done').exists()) {
        delete(copy)
        rewrite(lib.res, copy)
        new File(libRes, lib.name + '.done').text = ''
    }
    resDirs << copy
}
delete(rDir)
rDir.mkdirs()
def manifest = new File(target, 'AndroidManifest.xml')  // the app's, with the libraries' components merged in
def appPkg = (new File(base, 'src/main/AndroidManifest.xml').text =~ /package="([^"]+)"/).with { it.find(); it.group(1) }
def dom = { File f -> javax.xml.parsers.DocumentBuilderFactory.newInstance().with { namespaceAware = true; it }.newDocumentBuilder().parse(f) }
def ANDROID = 'http://schemas.android.com/apk/res/android'
def merged = dom(new File(base, 'src/main/AndroidManifest.xml'))
def appNode = merged.getElementsByTagName('application').item(0)
def elements = { node -> (0..<node.childNodes.length).collect { node.childNodes.item(it) }.findAll { it instanceof org.w3c.dom.Element } }
def sameIn = { node, el -> elements(node).find { it.tagName == el.tagName && it.getAttributeNS(ANDROID, 'name') == el.getAttributeNS(ANDROID, 'name') } }
libs.each { lib ->
    def libManifest = new File(aarDir, "${lib.name}/AndroidManifest.xml")
    def libApp = dom(libManifest).getElementsByTagName('application').item(0)
    if (libApp == null) return
    elements(libApp).findAll { it.tagName in ['provider', 'service', 'receiver', 'activity'] }.each { el ->
        def have = sameIn(appNode, el)
        if (have == null) appNode.appendChild(merged.importNode(el, true))
        else elements(el).findAll { sameIn(have, it) == null }.each { have.appendChild(merged.importNode(it, true)) }
    }
}
def xml = new StringWriter()
javax.xml.transform.TransformerFactory.newInstance().newTransformer().transform(new javax.xml.transform.dom.DOMSource(merged), new javax.xml.transform.stream.StreamResult(xml))
manifest.text = xml.toString().replace('${applicationId}', appPkg)
def apk = new File(target, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest.path,
           '-I', project.properties['android.framework.res'], '-J', rDir.path, '-F', apk.path, '--output-text-symbols', target.path]
resDirs.each { cmd += ['-S', it.path] }
def assets = new File(base, 'src/main/assets')
if (assets.exists()) cmd += ['-A', assets.path]
def proc = cmd.execute()
def err = new StringBuilder()
proc.consumeProcessOutput(new StringBuilder(), err)
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed:\n$err")

// 4. The libraries' R classes, with the ids of the app's table
def ids = [:]
new File(target, 'R.txt').eachLine { line ->
    def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
    if (m.find()) ids["${m.group(2)} ${m.group(3)}"] = [m.group(1), m.group(4)]
}
libs.findAll { it.rtxt.exists() && it.pkg != appPkg }.groupBy { it.pkg }.each { pkg, same ->
    def types = new TreeMap<String, Set<String>>()
    same.each { lib -> lib.rtxt.eachLine { line ->
        def p = line.split(' ')
        if (p.length >= 3 && ids["${p[1]} ${p[2]}"]) types.computeIfAbsent(p[1]) { new TreeSet() } << p[2]
    } }
    def out = new StringBuilder("package $pkg;\n\npublic final class R {\n")
    types.each { type, names ->
        out << "  public static final class $type {\n"
        names.each { n -> def (kind, v) = ids["$type $n"]; out << "    public static final $kind $n = ${kind == 'int[]' ? "new int[] $v" : v};\n" }
        out << '  }\n'
    }
    def file = new File(rDir, pkg.replace('.', '/') + '/R.java')
    file.parentFile.mkdirs()
    file.text = out << '}\n'
}

// Robolectric finds the manifest and the resource APK through this file on the test class path
def config = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_merged_manifest=${manifest.absolutePath}
android_resource_apk=${apk.absolutePath}
android_custom_package=$appPkg
"""
