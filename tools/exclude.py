#!/usr/bin/env python3
"""Compile, and add every source file that fails to excluded.txt; repeat until the build compiles."""
import re, subprocess, sys, json, os
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__))); PFX = ROOT + '/target/app-sources/'
reasons = json.load(open(ROOT + '/target/reasons.json')) if os.path.exists(ROOT + '/target/reasons.json') else {}
for rnd in range(40):
    r = subprocess.run(['mvn', '-B', '-o', '-q', 'compile'], cwd=ROOT, capture_output=True, text=True)
    out = r.stdout + r.stderr
    open(ROOT + '/target/last_build.log', 'w').write(out)
    if r.returncode == 0:
        print('compiles after', rnd, 'rounds'); break
    bad = {}
    for m in re.finditer(r'^\[ERROR\] (?:file://)?' + re.escape(PFX) + r'(\S+?\.(?:kt|java))[:\[]\S*\s+(.*)\n(?:\s+symbol:\s+(.*))?', out, re.M):
        bad.setdefault(m.group(1), []).append(m.group(2) + (' ' + m.group(3) if m.group(3) else ''))
    if not bad:
        print(out[-3000:]); sys.exit(1)
    for f, msgs in bad.items(): reasons.setdefault(f, msgs[:5])
    lines = open(ROOT + '/excluded.txt').read().rstrip('\n').split('\n')
    have = set(l.split('#')[0].strip() for l in lines)
    add = sorted(f for f in bad if f not in have)
    if not add:
        print('errors in files already excluded?', list(bad)[:5]); print(out[-3000:]); sys.exit(1)
    open(ROOT + '/excluded.txt', 'w').write('\n'.join(lines + add) + '\n')
    json.dump(reasons, open(ROOT + '/target/reasons.json', 'w'), indent=0)
    print('round', rnd, 'excluded', len(add), 'kt' if add[0].endswith('.kt') else 'java', flush=True)
