// Stand-in for the recursion scope type the serialization library's tree reader passes along.
package lang

interface Parser
