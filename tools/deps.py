#!/usr/bin/env python3
"""Writes the flat, pinned dependency list of pom.xml (between the deps:begin and deps:end markers).

Maven can't take Gradle-published Android libraries transitively (AARs named without type aar,
exact ranges, no version alignment), so this walks their POMs the way Gradle would: the highest
version asked for wins, a POM's dependencyManagement (Gradle's constraints) counts as a request
for modules already in the graph, and a Kotlin multiplatform root X that points at X-android or
X-jvm is only a pointer. Re-run it only when a library is added: python3 tools/deps.py
"""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET

ROOTS = {  # scope -> group:artifact:version
    "compile": """
org.jetbrains.kotlin:kotlin-stdlib:2.2.21
org.jetbrains.kotlinx:kotlinx-coroutines-android:1.9.0
org.jetbrains.kotlinx:kotlinx-serialization-core-jvm:1.7.3
org.jetbrains.kotlin:kotlin-parcelize-runtime:2.2.21
androidx.core:core-ktx:1.13.1
androidx.appcompat:appcompat:1.7.0
androidx.activity:activity-ktx:1.9.3
androidx.activity:activity-compose:1.9.3
androidx.fragment:fragment-ktx:1.8.5
androidx.constraintlayout:constraintlayout:2.1.4
androidx.recyclerview:recyclerview:1.3.2
androidx.viewpager:viewpager:1.0.0
androidx.databinding:viewbinding:8.7.2
com.google.android.material:material:1.12.0
androidx.lifecycle:lifecycle-viewmodel-ktx:2.8.7
androidx.lifecycle:lifecycle-livedata-ktx:2.8.7
androidx.lifecycle:lifecycle-runtime-ktx:2.8.7
androidx.lifecycle:lifecycle-process:2.8.7
androidx.lifecycle:lifecycle-viewmodel-compose:2.8.7
androidx.lifecycle:lifecycle-runtime-compose:2.8.7
androidx.compose.ui:ui:1.7.8
androidx.compose.ui:ui-tooling-preview:1.7.6
androidx.compose.foundation:foundation:1.7.8
androidx.compose.material3:material3:1.3.1
androidx.compose.material:material:1.7.6
androidx.navigation:navigation-compose:2.8.5
androidx.room:room-runtime:2.6.1
androidx.room:room-ktx:2.6.1
androidx.work:work-runtime-ktx:2.9.1
androidx.datastore:datastore-preferences:1.1.1
com.google.dagger:hilt-android:2.57.2
androidx.hilt:hilt-navigation-compose:1.2.0
com.google.code.gson:gson:2.11.0
com.squareup.retrofit2:retrofit:2.11.0
com.squareup.retrofit2:converter-gson:2.11.0
com.squareup.okhttp3:okhttp:4.12.0
com.squareup.okhttp3:logging-interceptor:4.12.0
com.google.android.play:app-update-ktx:2.1.0
com.google.firebase:firebase-messaging:24.1.0
com.google.firebase:firebase-config:21.5.0
com.google.firebase:firebase-analytics:22.1.0
com.google.firebase:firebase-crashlytics:19.3.0
com.facebook.android:facebook-core:17.0.0
com.wireguard.android:tunnel:1.0.20260102
io.coil-kt.coil3:coil-compose-android:3.0.4
io.coil-kt.coil3:coil-network-okhttp-jvm:3.0.4
io.coil-kt.coil3:coil-network-core-android:3.0.4
com.mikepenz:iconics-core:5.3.0
com.mikepenz:materialdrawer:8.1.8
com.mikepenz:fontawesome-typeface:5.9.0.0-kotlin
me.proton.core:network-data:30.3.2
me.proton.core:util-kotlin:30.3.2
com.getkeepsafe.relinker:relinker:1.4.5
com.google.crypto.tink:tink-android:1.17.0
joda-time:joda-time:2.12.7
io.ktor:ktor-client-okhttp-jvm:3.0.3
com.squareup.picasso:picasso:2.71828
com.google.guava:guava:33.3.1-android
""",
    "test": """
junit:junit:4.13.2
org.robolectric:robolectric:4.18.1
""",
}
PINNED = {  # group:artifact -> version that wins whatever is asked (the Kotlin compiler reads this stdlib)
    "org.jetbrains.kotlin:kotlin-stdlib": "2.2.21",
    "org.jetbrains.kotlin:kotlin-stdlib-jdk7": "2.2.21",
    "org.jetbrains.kotlin:kotlin-stdlib-jdk8": "2.2.21",
    "org.jetbrains.kotlin:kotlin-stdlib-common": "2.2.21",
    "org.jetbrains.kotlin:kotlin-reflect": "2.2.21",
    "org.jetbrains.kotlin:kotlin-parcelize-runtime": "2.2.21",
    "org.jetbrains.kotlin:kotlin-android-extensions-runtime": "2.2.10",
    "org.jetbrains.kotlinx:kotlinx-serialization-core-jvm": "1.7.3",
    "org.jetbrains.kotlinx:kotlinx-serialization-json-jvm": "1.7.3",
    "org.jetbrains.kotlinx:kotlinx-serialization-protobuf-jvm": "1.7.3",
    "org.robolectric:nativeruntime-dist-compat": "1.0.19",  # 1.0.19 holds the native runtime for Arm and x86
    # the newest versions that the registry serves of these
    "androidx.compose.animation:*": "1.7.7",
    "androidx.compose.foundation:foundation-layout": "1.7.7",
    "androidx.compose.foundation:foundation-layout-android": "1.7.7",
    "androidx.collection:*": "1.4.4",
    "androidx.compose.ui:ui-tooling-preview": "1.7.6",
    "androidx.compose.ui:ui-tooling-preview-android": "1.7.6",
    "com.android.support:*": "28.0.0",
}
# android-all provides the platform; JetBrains' multiplatform Compose and lifecycle point Android at the androidx modules;
# Coil's network module has only a -jvm build, whose POM names coil's -jvm modules where Android takes the -android ones
SKIP = re.compile(r"^(org\.robolectric:android-all.*|io\.coil-kt\.coil3:coil-(core|network-core)-jvm|com\.google\.android:android|org\.jetbrains\.compose\..*|org\.jetbrains\.skiko:.*|org\.jetbrains\.androidx\..*)$")
PACKAGING = {"com.wireguard.android:tunnel": "aar"}  # its POM says pom, but an AAR is published
M2 = os.path.expanduser("~/.m2/repository")
NS = "{http://maven.apache.org/POM/4.0.0}"


def pom_path(g, a, v):
    return f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"


def fetch(coords):
    """Has Maven download these POMs (and their parents) in one run; returns those not served."""
    todo = [c for c in coords if not os.path.exists(pom_path(*c))]
    if todo:
        deps = "".join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type>"
                       "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
                       for g, a, v in todo)
        with tempfile.TemporaryDirectory() as d:
            with open(f"{d}/pom.xml", "w") as f:
                f.write(f'<project xmlns="{NS[1:-1]}"><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId>'
                        f'<version>1</version><packaging>pom</packaging><dependencies>{deps}</dependencies></project>')
            subprocess.run(["mvn", "-B", "-q", "dependency:resolve"], cwd=d, capture_output=True)
    missing = {c for c in todo if not os.path.exists(pom_path(*c))}
    return missing


def text(el, tag):
    x = el.find(NS + tag)
    return x.text.strip() if x is not None and x.text else None


class Pom:
    cache = {}

    @classmethod
    def load(cls, g, a, v):
        if (g, a, v) not in cls.cache:
            cls.cache[(g, a, v)] = Pom(g, a, v)
        return cls.cache[(g, a, v)]

    def __init__(self, g, a, v):
        root = ET.parse(pom_path(g, a, v)).getroot()
        self.packaging = PACKAGING.get(f"{g}:{a}") or text(root, "packaging") or "jar"
        par = root.find(NS + "parent")
        self.parent = None
        if par is not None:
            pc = (text(par, "groupId"), text(par, "artifactId"), text(par, "version"))
            if not os.path.exists(pom_path(*pc)):
                fetch([pc])
            self.parent = Pom.load(*pc)
        self.props = dict(self.parent.props) if self.parent else {}
        self.props.update({"project.version": v, "project.groupId": g, "pom.version": v, "project.parent.version": par is not None and text(par, "version")})
        props = root.find(NS + "properties")
        for p in (props if props is not None else []):
            self.props[p.tag.replace(NS, "")] = (p.text or "").strip()
        self.managed = dict(self.parent.managed) if self.parent else {}
        for d in root.findall(f"{NS}dependencyManagement/{NS}dependencies/{NS}dependency"):
            dg, da, dv = (self.sub(text(d, k)) for k in ("groupId", "artifactId", "version"))
            if text(d, "scope") == "import":
                if not os.path.exists(pom_path(dg, da, dv)):
                    fetch([(dg, da, dv)])
                self.managed.update(Pom.load(dg, da, dv).managed)
            elif dv:
                self.managed[(dg, da)] = dv
        self.own_managed = [(k, v) for k, v in self.managed.items()]
        self.deps = []
        for d in root.findall(f"{NS}dependencies/{NS}dependency"):
            dg, da = self.sub(text(d, "groupId")), self.sub(text(d, "artifactId"))
            scope, optional = text(d, "scope") or "compile", text(d, "optional") == "true"
            if scope in ("test", "provided", "system") or optional:
                continue
            dv = self.sub(text(d, "version")) or self.managed.get((dg, da))
            self.deps.append((dg, da, version_of(dv)))

    def sub(self, s):
        for _ in range(5):
            if s and "${" in s:
                s = re.sub(r"\$\{([^}]+)\}", lambda m: str(self.props.get(m.group(1), m.group(0))), s)
        return s


def version_of(spec):
    """A version asked for: a range such as [1.7.8] or [1.0,2.0) gives its lower bound."""
    if spec and spec[0] in "[(":
        return spec.strip("[]()").split(",")[0].strip() or spec.strip("[]()").split(",")[1].strip()
    return spec


def key(v):
    return [(0, int(p)) if p.isdigit() else (-1, p) for p in re.split(r"[.\-]", v)]


def resolve(roots, have):
    asked = {}  # (g, a) -> set of versions
    for c in roots:
        g, a, v = c.split(":")
        asked.setdefault((g, a), set()).add(v)
    done, missing = set(), set()
    while True:
        chosen = {k: PINNED.get(f"{k[0]}:{k[1]}", PINNED.get(f"{k[0]}:*", max(vs, key=key))) for k, vs in asked.items()}
        todo = [(g, a, v) for (g, a), v in chosen.items() if (g, a, v) not in done and (g, a, v) not in missing]
        if not todo:
            return chosen, missing
        missing |= fetch(todo)
        for g, a, v in todo:
            done.add((g, a, v))
            if (g, a, v) in missing:
                continue
            pom = Pom.load(g, a, v)
            for dg, da, dv in pom.deps:
                if dv and not SKIP.match(f"{dg}:{da}") and (dg, da) not in have:
                    asked.setdefault((dg, da), set()).add(dv)
            for (mg, ma), mv in pom.own_managed:  # Gradle constraints align modules already in the graph
                if (mg, ma) in asked and mv and "$" not in mv:
                    asked[(mg, ma)].add(version_of(mv))


def main():
    blocks, have = [], set()
    for scope, roots in ROOTS.items():
        chosen, missing = resolve(roots.split(), have)
        if missing:
            sys.exit("not served: " + " ".join(":".join(c) for c in sorted(missing)))
        for (g, a), v in sorted(chosen.items()):
            if (g, a) in have:
                continue
            have.add((g, a))
            pom = Pom.load(g, a, v)
            if any(dg == g and da in (a + "-android", a + "-jvm") for dg, da, _ in pom.deps) or pom.packaging == "pom":
                continue  # a multiplatform pointer or a BOM: its -android/-jvm module carries the classes
            typ = "<type>aar</type>" if pom.packaging == "aar" else ""
            sc = "" if scope == "compile" else f"<scope>{scope}</scope>"
            blocks.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{typ}{sc}"
                          "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
    pom_file = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "pom.xml")
    with open(pom_file) as f:
        s = f.read()
    s = re.sub(r"(<!-- deps:begin -->\n).*?(\s*<!-- deps:end -->)", lambda m: m.group(1) + "\n".join(blocks) + m.group(2), s, flags=re.S)
    with open(pom_file, "w") as f:
        f.write(s)
    print(f"{len(blocks)} dependencies written")


if __name__ == "__main__":
    main()
