#!/usr/bin/env python3
"""Makes the app's R classes and resource apk with Debian's aapt (v1), for the app and the libraries' resources.

aapt v1 can't read some newer forms in the libraries' res, so a copy of each is first brought to forms it reads.
Usage: make-resources.py <repo root> <exploded AAR res dir> <target dir>"""
import os, re, shutil, subprocess, sys

root, aar_res, target = sys.argv[1:4]
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGES = ['nl.zalnovik.wordon', 'com.zenmevik.ane.notifications']
manifest = os.path.join(root, 'src/main/AndroidManifest.xml')
app_res = os.path.join(root, 'src/main/res')
assets = os.path.join(root, 'src/main/assets')
gen = os.path.join(target, 'generated-sources/r')
apk = os.path.join(target, 'resources.ap_')
lib_res = os.path.join(target, 'lib-res')


def newest(*paths):
    t = 0
    for p in paths:
        for d, _, files in os.walk(p):
            for f in files:
                t = max(t, os.path.getmtime(os.path.join(d, f)))
        if os.path.isfile(p):
            t = max(t, os.path.getmtime(p))
    return t


def rewrite(src, dst):
    """Copies a library's res to dst in forms aapt v1 reads."""
    macros = {}
    for d, _, files in os.walk(src):
        for f in files:
            if f.endswith('.xml') and os.path.basename(d).startswith('values'):
                for m in re.finditer(r'<macro name="([^"]*)">(.*?)</macro>', open(os.path.join(d, f), encoding='utf-8').read(), re.S):
                    macros[m.group(1)] = m.group(2).strip()
    for folder in sorted(os.listdir(src)):
        m = re.search(r'-v(\d+)', folder)
        if m and int(m.group(1)) > 29:
            continue
        os.makedirs(os.path.join(dst, folder))
        for name in os.listdir(os.path.join(src, folder)):
            s, d = os.path.join(src, folder, name), os.path.join(dst, folder, name)
            if not name.endswith('.xml'):
                shutil.copy(s, d)
                continue
            text = open(s, encoding='utf-8').read()
            for _ in range(3):
                text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
            if folder.startswith('values'):
                text = re.sub(r'<macro\b.*?</macro>', '', text, flags=re.S)
                text = re.sub(r'(<attr name="android:[^"]*")\s+format="[^"]*"', r'\1', text)
                text = re.sub(r'<attr format="[^"]*" (name="android:[^"]*")', r'<attr \1', text)
                text = re.sub(r'<id (name="[^"]*")\s*/>', r'<item type="id" \1/>', text)
                text = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', text)
                text = re.sub(r'<dimen name="([^"]*)">(-?[\d.]+)%</dimen>',
                              r'<item name="\1" type="dimen" format="fraction">\2%</item>', text)
            else:
                text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
                text = text.replace('"@id/', '"@+id/')
            open(d, 'w', encoding='utf-8').write(text)


stamp_inputs = [manifest, app_res, assets, aar_res, __file__]
if os.path.exists(apk) and newest(*[p for p in stamp_inputs if os.path.exists(p)]) < os.path.getmtime(apk):
    sys.exit(0)

shutil.rmtree(lib_res, ignore_errors=True)
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
packages = list(APP_PACKAGES)
res_args = ['-S', app_res]
if os.path.isdir(aar_res):
    for name in sorted(os.listdir(aar_res)):
        pkg_file = os.path.join(aar_res, name, 'package')
        pkg = open(pkg_file).read().strip() if os.path.exists(pkg_file) else ''
        if pkg and pkg not in packages:
            packages.append(pkg)
        if os.path.isdir(os.path.join(aar_res, name, 'res')):
            rewrite(os.path.join(aar_res, name, 'res'), os.path.join(lib_res, name))
            if os.path.isdir(os.path.join(lib_res, name)):
                res_args += ['-S', os.path.join(lib_res, name)]
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-J', gen, '-M', manifest] + res_args
if os.path.isdir(assets):
    cmd += ['-A', assets]
cmd += ['-I', FRAMEWORK, '--extra-packages', ':'.join(packages), '-F', apk]
r = subprocess.run(cmd)
if r.returncode:
    sys.exit(r.returncode)

# Robolectric reads the resource apk and manifest from this file on the test class path.
config = os.path.join(target, 'test-classes/com/android/tools')
os.makedirs(config, exist_ok=True)
package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' % (apk, manifest, package))
