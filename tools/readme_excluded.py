"""Checks that the README's "What stays out of the build" section names every file of excluded.txt:
by its path, or by the end of its path with the folder before it named in the same section. Prints those it misses."""
import os, sys
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
readme = open(ROOT + '/README.md').read()
section = readme[readme.index('## What stays out of the build'):].replace('\n  ', ' ')
excluded = [l.split('#')[0].strip() for l in open(ROOT + '/excluded.txt') if l.strip() and not l.startswith('#')]
def named(f):
    parts = f.split('/')
    return f in section or any('`%s`' % '/'.join(parts[k:]) in section and '/'.join(parts[:k]) + '/' in section
                               for k in range(1, len(parts)))
missed = [f for f in excluded if not named(f)]
print('\n'.join(missed) or 'the README names all %d excluded files' % len(excluded))
sys.exit(1 if missed else 0)
